/*
 * Holds one achievement's progress and the levels already paid, stored through DataStorage under
 * its key. loadData copies the stored level, maxLevel, target list, completedAll and paid levels
 * into this object, and saveData writes the whole object back. key must be set before either call,
 * as both use it as the storage key.
 */
package core.sdk.achievements.data;

import core.DataStorage;

import java.util.ArrayList;
import java.util.List;

public class AchievementsItemData {
    public String key;
    public List<Double> listTarget;
    public int maxLevel;
    public int currentUserLevel = 1;
    public double currentUserValue = 0;
    public double nextTarget;
    public boolean completedAll = false;
    /**
     * Levels whose diamonds were paid; entries are appended without deduplication.
     */
    public ArrayList<Integer> levelReceiveDiamonds = new ArrayList<>();

    /**
     * Leaves key null, so it must be assigned before loadData or saveData.
     */
    public AchievementsItemData() {
    }


    public boolean checkLevelReceiveDiamonds(int level) {
        for (int i = 0; i < levelReceiveDiamonds.size(); i++) {
            // The Integer is unboxed against the int, so values are compared, not references.
            if (levelReceiveDiamonds.get(i) == level)
                return true;
        }
        return false;
    }

    public void loadData() {
        // currentUserValue and nextTarget are not copied, so they keep this object's values; the
        // stored list objects replace this object's own.
        AchievementsItemData achievementsItemData = DataStorage.loadData(getClass(), key);
        currentUserLevel = achievementsItemData.currentUserLevel;
        maxLevel = achievementsItemData.maxLevel;
        listTarget = achievementsItemData.listTarget;
        completedAll = achievementsItemData.completedAll;
        levelReceiveDiamonds = achievementsItemData.levelReceiveDiamonds;
    }

    public void saveData() {
        DataStorage.saveData(this, getClass(), key);
    }

    public void setLevelReceiveDiamonds(int level) {
        levelReceiveDiamonds.add(level);
    }

    public void setListTarget(List<Double> listTarget) {
        this.listTarget = listTarget;
    }

    public AchievementsItemData(String key, List<Double> listTarget, int maxLevel, int currentUserLevel, double currentUserValue, double nextTarget) {
        this.maxLevel = maxLevel;
        this.currentUserLevel = currentUserLevel;
        this.currentUserValue = currentUserValue;
        this.nextTarget = nextTarget;
        this.key = key;
        this.listTarget = listTarget;
    }

    public AchievementsItemData(String key) {
        this.key = key;
    }

}
