/*
 * Persistent daily counter for the online reward: a fresh object starts at zero with today's date,
 * and each getReward raises the count, stamps the time and saves the whole object through
 * GameData.
 */
package com.game.data;

/**
 * Online reward of the day. GameData replaces the whole object when currentDate is not today,
 * which resets the counter.
 */
public class OnlineRewardData {
    /**
     * Rewards taken today.
     */
    public Integer getRewardCounter;
    /**
     * Time of the last reward (epoch ms); 0 makes the first reward of the day ready at once.
     */
    public long lastTimeToGetReward;
    public String currentDate;

    public OnlineRewardData() {
        getRewardCounter = 0;
        lastTimeToGetReward = 0;
        // java.sql.Date prints yyyy-MM-dd, compared with today in GameData.
        currentDate = new java.sql.Date(System.currentTimeMillis()).toString();
    }

    /**
     * Counts one reward taken now and saves.
     */
    public void getReward() {
        getRewardCounter++;
        lastTimeToGetReward = System.currentTimeMillis();
        // Saved after both fields change, so the stored copy already counts this reward.
        saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, OnlineRewardData.class);
    }
}
