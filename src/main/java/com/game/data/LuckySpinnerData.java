/*
 * Persistent spin record: updateSpin sets both fields and writes the object through
 * GameData.saveData, while a field changed directly is stored only by a later saveToFile.
 */
package com.game.data;

/**
 * Saved lucky spinner state; spinCounter 0 means never spun.
 */
public class LuckySpinnerData {
    /**
     * Time of the last spin (epoch ms).
     */
    public long lastSpinTime;
    public long spinCounter;

    public LuckySpinnerData() {
        lastSpinTime = 0;
        spinCounter = 0;
    }

    /**
     * Sets both values and saves.
     */
    public void updateSpin(long spinCounter, long lastSpinTime) {
        this.spinCounter = spinCounter;
        this.lastSpinTime = lastSpinTime;
        saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, LuckySpinnerData.class);
    }
}
