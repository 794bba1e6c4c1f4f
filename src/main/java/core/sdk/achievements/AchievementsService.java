/*
 * Turns stored counters (games played, wallet, wins, win streak, login streak) into leveled
 * achievement rows and pays diamonds for reached levels. Each key maps to a fixed target list
 * starting at 0, a per-level base reward and a live user value from GameData, and level n pays
 * base times n. checkProcessData and processNewAchievementsItem both load and rewrite the same
 * stored AchievementsItemData for a key. createListAchievementsItem and processNewAchievementsItem
 * both check and record paid levels in it, so a level is paid at most once.
 * createListAchievementsItem builds the screen's rows, while the two process methods report a
 * single newly reached level.
 */
package core.sdk.achievements;

import com.game.data.GameData;

import core.classes.Util;
import core.sdk.achievements.data.AchievementsItemData;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchievementsService {
    /**
     * Level is one past the highest target index the value meets, capped at maxLevel (size minus
     * 1), so it is the index of the next target. Win list, value 5: index 2 is met, giving level 3
     * and next target 15; value 60 gives 6, capped to 5, next target 50. The list must not be
     * empty, since nextTarget is read at index currentUserLevel. Stored paid levels and
     * completedAll survive the load and are saved back.
     */
    public static AchievementsItemData checkProcessData(String key, List<Double> listTarget, Double userValue) {
        int maxLevel = listTarget.size() - 1;
        int currentUserLevel = 1;
        for (int i = listTarget.size() - 1; i >= 0; i--) {
            if (userValue >= listTarget.get(i)) {
                currentUserLevel = i + 1;
                break;
            }
        }
        if (currentUserLevel > maxLevel)
            currentUserLevel = maxLevel;
        Double nextTarget = listTarget.get(currentUserLevel);
        AchievementsItemData achievementsItemData = new AchievementsItemData(key);
        achievementsItemData.loadData();
        achievementsItemData.setListTarget(listTarget);
        achievementsItemData.maxLevel = maxLevel;
        achievementsItemData.currentUserLevel = currentUserLevel;
        achievementsItemData.currentUserValue = userValue;
        achievementsItemData.nextTarget = nextTarget;
        achievementsItemData.saveData();
        return achievementsItemData;
    }

    /**
     * Rows run from the current level down to 1, each against listTarget[i], so the top row shows
     * the unmet next target and lower rows show met ones. Any met row whose level is not yet
     * recorded pays base times i at once, is saved, and refreshes an open screen. Win list, value
     * 5: rows for 15 (0.33), 5 and 1, paying 20 and 10 if those levels were unpaid.
     */
    public static ArrayList<GroupAchievementsItem> createListAchievementsItem(String key) {
        Double userValue = getUserValueByKey(key);
        List<Double> listTarget = getListTargetByKey(key);
        //Đưa phần thưởng từng kim cương
        int targetReward = getDiamondsByKey(key);

        AchievementsItemData achievementsItemData = checkProcessData(key, listTarget, userValue);

        ArrayList<GroupAchievementsItem> listItem = new ArrayList<>();

        for (int i = achievementsItemData.currentUserLevel; i > 0; i--) {
            // The locale text is formatted twice, first with the short target form and then, as a
            // new pattern, with the full form.
            String title = String.format(String.format(Util.getTextLocale(key), Util.convertMoneyToShortString(listTarget.get(i))), Util.convertMoneyToString(listTarget.get(i)));
            // Every row gets the same progress string: stored value over the next target.
            String valueProcess = String.format("%s/%s", Util.convertMoneyToShortString(achievementsItemData.currentUserValue), Util.convertMoneyToShortString(achievementsItemData.nextTarget));
            // At 1 or more the row's target is met; the top row reaches this only when
            // currentUserLevel was capped at maxLevel.
            double processPercent = userValue / listTarget.get(i);
            //Process diamonds
            if (processPercent >= 1) {
                if (!achievementsItemData.checkLevelReceiveDiamonds(i)) {
                    achievementsItemData.setLevelReceiveDiamonds(i);
                    achievementsItemData.saveData();
                    GameData.getInstance().userData.changeDiamonds(targetReward * i);
                    if (AchievementsScreen.getInstance() != null)
                        AchievementsScreen.getInstance().updateDiamonds();
                }
            }
            GroupAchievementsItem item = new GroupAchievementsItem(key, achievementsItemData.maxLevel, i, title, valueProcess, processPercent, targetReward*i);
            listItem.add(item);
        }
        return listItem;
    }

    /**
     * Base diamonds per level; unknown keys get 5.
     */
    public static int getDiamondsByKey(String key) {
        switch (key){
            case "achievementsKeyCompleteGame": return 10;
            case "achievementsKeyUserReachMoney": return 15;
            case "achievementsKeyUserWinGame": return 10;
            case "achievementsKeyUserWinStreakGame": return 20;
            case "achievementsKeyUserLoginStreak": return 10;
        }
        return 5;
    }

    /**
     * Index 0 is always 0, so any non-negative value meets at least level 1; list size minus 1 is
     * the level count, 5 for each key here. Unknown keys get an empty list.
     */
    public static List<Double> getListTargetByKey(String key) {
        switch (key) {
            case "achievementsKeyUserLoginStreak":
                return Arrays.asList(0d, 3d, 5d, 7d, 15d, 30d);
            case "achievementsKeyUserReachMoney":
                return Arrays.asList(0d, 1000 * 1000d, 5 * 1000 * 1000d, 10 * 1000 * 1000d, 100 * 1000 * 1000d, 1000 * 1000 * 1000d);
            case "achievementsKeyUserWinGame":
                return Arrays.asList(0d, 1d, 5d, 15d, 30d, 50d);
            case "achievementsKeyUserWinStreakGame":
                return Arrays.asList(0d, 3d, 5d, 7d, 9d, 15d);
            case "achievementsKeyCompleteGame":
                return Arrays.asList(0d, 1d, 3d, 10d, 20d, 30d);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Counters are widened to Double; unknown keys read 0.
     */
    public static Double getUserValueByKey(String key) {
        switch (key) {
            case "achievementsKeyUserLoginStreak":
                return GameData.getInstance().dailyRewardData.loginStreak + 0d;
            case "achievementsKeyUserReachMoney":
                return GameData.getInstance().userData.wallet;
            case "achievementsKeyUserWinGame":
                return GameData.getInstance().userData.gameWon + 0d;
            case "achievementsKeyUserWinStreakGame":
                return GameData.getInstance().userData.winningStreak + 0d;
            case "achievementsKeyCompleteGame":
                return GameData.getInstance().userData.gamePlayed + 0d;
            default:
                return 0d;
        }
    }

    //Process khi User hoàn thành 1 nhiệm vụ
    public static GroupAchievementsItem processNewAchievementsItem(String key, Double userValue) {
        // Level is found as in checkProcessData but not capped yet, so a value at or past the last
        // target yields maxLevel plus 1 and sets completedAll below.
        AchievementsItemData achievementsItemData = new AchievementsItemData(key);

        List<Double> listTarget = getListTargetByKey(key);
        //Tìm cấp hiện tại của user dựa vào current value của user
        achievementsItemData.loadData();
        int maxLevel = listTarget.size() - 1;
        int currentUserLevel = 1;
        for (int i = listTarget.size() - 1; i >= 0; i--) {
            if (userValue >= listTarget.get(i)) {
                currentUserLevel = i + 1;
                break;
            }
        }
        // Only a rise above the stored level, before completion, returns a row; an equal or lower
        // level, or a finished key, returns null and saves nothing.
        if (currentUserLevel > achievementsItemData.currentUserLevel
                && !achievementsItemData.completedAll) {
            // Title uses the highest target met, at index new level minus 1.
            String title = String.format(Util.getTextLocale(key), Util.convertMoneyToShortString(listTarget.get(currentUserLevel - 1)));
            String valueProcess = String.format("%s/%s", Util.convertMoneyToShortString(achievementsItemData.currentUserValue), Util.convertMoneyToShortString(achievementsItemData.nextTarget));
            // Win list, value 50: level 6 becomes 5 and completedAll is set, so later calls for
            // this key return null.
            if (currentUserLevel > maxLevel) {
                currentUserLevel = maxLevel;
                achievementsItemData.completedAll = true;
            }
            //Process diamonds
            boolean paidBefore = achievementsItemData.checkLevelReceiveDiamonds(achievementsItemData.currentUserLevel);
            achievementsItemData.setLevelReceiveDiamonds(achievementsItemData.currentUserLevel);

            // Must read the stored level before it is overwritten: passing listTarget[old level]
            // completes that row. Win list, stored 2, wins 4 to 5: pays 20, stores 3, next 15.
            // Levels skipped in a bigger jump are left for createListAchievementsItem. A level paid
            // before, as when a lower value brought the stored level back down, pays nothing again.
            int targetRewardTotal = getDiamondsByKey(key) * achievementsItemData.currentUserLevel;
            achievementsItemData.currentUserLevel = currentUserLevel;
            if (!paidBefore)
                GameData.getInstance().userData.changeDiamonds(targetRewardTotal);
            achievementsItemData.nextTarget = listTarget.get(currentUserLevel);
            achievementsItemData.setListTarget(listTarget);
            achievementsItemData.saveData();
            // Reported at percent 1 with the reward for the completed row, whether or not it was
            // paid on this call.
            return new GroupAchievementsItem(key, maxLevel, achievementsItemData.currentUserLevel, title, valueProcess, 1d, targetRewardTotal);
        }
        return null;
    }

    //Process khi User hoàn thành nhiều nhiệm vụ
    public static GroupAchievementsItem processAllNewAchievementsItems() {
        GroupAchievementsItem item = null;

        List<String> achievementsKeys = Arrays.asList("achievementsKeyCompleteGame", "achievementsKeyUserReachMoney", "achievementsKeyUserWinGame", "achievementsKeyUserWinStreakGame", "achievementsKeyUserLoginStreak");
        for (int i = 0; i < achievementsKeys.size(); i++) {
            String key = achievementsKeys.get(i);
            GroupAchievementsItem itemNew = processNewAchievementsItem(key, getUserValueByKey(key));
            // Every key is processed, so rewards for all of them are paid and saved, but only the
            // first row found in this key order is returned; later rows are dropped.
            if (itemNew != null && item == null)
                item = itemNew;
        }
        return item;
    }
}
