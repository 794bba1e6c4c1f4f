/*
 * Persists one flag, false by default, which claimNotify sets to true and saves through GameData.
 */
package com.game.data;

public class NotifyData {
    public Boolean isNotifyChristmas;

    public NotifyData() {
        isNotifyChristmas = false;
    }

    public void saveToFile() {
        GameData.saveData(this, NotifyData.class);
    }

    public void claimNotify() {
        isNotifyChristmas = true;
        saveToFile();
    }
}
