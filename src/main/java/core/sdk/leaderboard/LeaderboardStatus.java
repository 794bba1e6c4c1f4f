/*
 * Keeps one persisted flag recording whether the player has edited their name. The instance is
 * loaded from DataStorage on first access, and setting the flag writes it back at once.
 */
package core.sdk.leaderboard;

import core.DataStorage;

public class LeaderboardStatus {

    public static LeaderboardStatus instance = null;

    public boolean isEditedUserName = false;

    /**
     * Loads from storage only while no instance is held, so later calls return the same object.
     */
    public static LeaderboardStatus getInstance() {
        if (instance == null) {
            loadStorage();
        }
        return instance;
    }

    public static void loadStorage() {
        instance = DataStorage.loadData(LeaderboardStatus.class);
    }

    public static void saveStorage() {
        // Goes through getInstance, so saving before any load first reads the stored copy.
        DataStorage.saveData(getInstance(), LeaderboardStatus.class);
    }

    public void setIsEditedUserName() {
        isEditedUserName = true;
        saveStorage();
    }
}
