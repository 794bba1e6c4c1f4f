/*
 * Holds lucky spinner settings and state, with local defaults that remote config can replace.
 * loadFromRemoteConfigData runs before GameData reads the record. It passes the saved file text as
 * the fallback value, then parses the result and saves it back, so the saved copy is rewritten
 * even when no remote value exists.
 */
package com.game.data;

import core.DataStorage;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class LuckySpinnerRemoteData {

    public ArrayList<String> listItemName;
    public ArrayList<Integer> listItemMoney;
    public long waitTimeToGetSpin;
    public long lastSpinTime;
    public long spinCounter;

    public LuckySpinnerRemoteData() {
        listItemName = new ArrayList<>(Arrays.asList("red", "pink", "blue", "cyan", "red", "pink", "blue", "cyan"));
        listItemMoney = new ArrayList<>(Arrays.asList(1000, 3000, 50000, 10000, 5000, 100000, 500, 2000));

        // The product is 1,800,000, which is 30 minutes in milliseconds.
        waitTimeToGetSpin = 1000 * 60 * 30;
        lastSpinTime = 0;
        spinCounter = 0;
    }

    public static void loadFromRemoteConfigData() {
        String localData = DataStorage.loadFile(LuckySpinnerRemoteData.class.getName());
        String newData = PlatformProxy.getInstance().analyticsController.getConfigStringValue("lucky_spinner_data", localData);

        if (newData != null && !newData.isEmpty()) {
            try {
                // Text that fails to parse is ignored, leaving the previously saved file
                // untouched.
                DataStorage.saveData(DataStorage.convertStringToData(LuckySpinnerRemoteData.class, newData), LuckySpinnerRemoteData.class);
            } catch (Exception ignored) {}
        }
    }

    public void saveToFile() {
        GameData.saveData(this, LuckySpinnerRemoteData.class);
    }
}
