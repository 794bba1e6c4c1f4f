/*
 * Keeps daily counters for video actions in the shop, each with a per-day allowance of 1. The
 * counters only increase here. GameData replaces the whole record with a fresh one, counters at 0,
 * once currentDate no longer matches today's yyyy-MM-dd string.
 */
package com.game.data;

public class ShopData {

    public Integer freeDiamondVideoCounter;
    public Integer freeDiamondVideoPerDay;
    public Integer unlockBackgroundVideoCounter;
    public Integer unlockBackgroundVideoPerDay;

    public String currentDate;

    public ShopData() {
        freeDiamondVideoCounter = 0;
        freeDiamondVideoPerDay = 1;
        unlockBackgroundVideoCounter = 0;
        unlockBackgroundVideoPerDay = 1;
        currentDate = new java.sql.Date(System.currentTimeMillis()).toString();
    }

    public void getFreeDiamond() {
        freeDiamondVideoCounter++;
        saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, ShopData.class);
    }

    public void viewVideoUnlockBackground() {
        unlockBackgroundVideoCounter++;
        saveToFile();
    }
}
