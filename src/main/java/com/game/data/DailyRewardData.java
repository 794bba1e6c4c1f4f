/*
 * Tracks a seven-day login reward cycle. loginStreak runs from 1 to 7 and indexes claimedReward.
 * lastDateGetReward is the day the streak last changed, stored as a yyyy-MM-dd string that
 * GameData compares with today. Every mutator saves the whole record immediately.
 */
package com.game.data;

public class DailyRewardData {
    public Integer loginStreak;
    public String lastDateGetReward;
    public Boolean isClaimRewardToday;
    public boolean[] claimedReward;

    public DailyRewardData() {
        isClaimRewardToday = false;
        lastDateGetReward = new java.sql.Date(System.currentTimeMillis()).toString();
        loginStreak = 1;
        claimedReward = new boolean[]{ false, false, false,
                                       false, false, false, false };
    }

    public void claimReward() {
        isClaimRewardToday = true;
        // The index is the streak minus one, so streak 1 marks slot 0 and streak 7 marks slot 6.
        claimedReward[loginStreak - 1] = true;
        saveToFile();
    }

    public void resetLoginStreak() {
        loginStreak = 1;
        isClaimRewardToday = false;
        lastDateGetReward = new java.sql.Date(System.currentTimeMillis()).toString();
        claimedReward = new boolean[]{ false, false, false,
                false, false, false, false };
        saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, DailyRewardData.class);
    }

    public void updateLoginStreak() {
        isClaimRewardToday = false;
        lastDateGetReward = new java.sql.Date(System.currentTimeMillis()).toString();
        loginStreak++;
        // After day 7 the streak returns to 1 and all claims are cleared; below that, earlier
        // claims stay set.
        if (loginStreak > 7) {
            loginStreak = 1;
            claimedReward = new boolean[]{ false, false, false,
                    false, false, false, false };
        }
        saveToFile();
    }
}
