/*
 * Holds player preferences and the last table settings, saved through GameData after every change.
 * Each mutator sets its fields and writes the whole record at once. At startup GameData reads
 * betMoney, numOfPlayer and selectedModes back into BotManager, and fills gameLimitedTime from
 * remote config while it is still null.
 */
package com.game.data;

import java.util.ArrayList;

public class SettingsData {
    public Boolean isEffectSoundOn;
    public Boolean isBackgroundSoundOn;
    public Boolean[] isShowNotifyNewBoardAvailable;
    public Boolean isShowNotifySuggestRating;
    public Boolean isCompleteTutorial;
    public Boolean isFastMode;

    public Double betMoney;
    public ArrayList<String> selectedModes;
    public Integer numOfPlayer;
    public Integer background;
    public String backgroundOption;

    public Integer gameLimitedTime;

    public SettingsData() {
        isEffectSoundOn = true;
        isBackgroundSoundOn = true;
        isFastMode = false;
        isShowNotifyNewBoardAvailable = new Boolean[]{ false, false, false, false, false, false };
        isShowNotifySuggestRating = false;
        isCompleteTutorial = false;

        // First-run table defaults are a bet of 25.0, two players, no modes, and background 1 with
        // the "shuffle" option.
        betMoney = 25.0d;
        selectedModes = new ArrayList<>();
        numOfPlayer = 2;
        background = 1;
        backgroundOption = "shuffle";
        // null until chosen; GameData then uses GAME_LIMITED_TIME.
        gameLimitedTime = null;
    }

    public void changeBackground(Integer backgroundNumber) {
        this.background = backgroundNumber;
        saveToFile();
    }

    public void changeBackgroundOption(String option) {
        backgroundOption = option;
        saveToFile();
    }

    public void completeTutorial() {
        isCompleteTutorial = true;
        saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, SettingsData.class);
    }

    public void showNotifySuggestRating() {
        isShowNotifySuggestRating = true;
        saveToFile();
    }

    public void turnOffBackgroundSound() {
        isBackgroundSoundOn = false;
        saveToFile();
    }

    public void turnOffEffectSound() {
        isEffectSoundOn = false;
        saveToFile();
    }

    public void turnOffFastMode() {
        isFastMode = false;
        saveToFile();
    }

    public void turnOnBackgroundSound() {
        isBackgroundSoundOn = true;
        saveToFile();
    }

    public void turnOnEffectSound() {
        isEffectSoundOn = true;
        saveToFile();
    }

    public void turnOnFastMode() {
        isFastMode = true;
        saveToFile();
    }

    /**
     * Storing null makes GameData substitute the remote default the next time the data is loaded.
     */
    public void updateGameLimitedTime(Integer time) {
        gameLimitedTime = time;
        saveToFile();
    }

    /**
     * The list passed in is stored by reference, not copied, so the caller's later changes to it
     * appear in these settings and in the next save.
     */
    public void updatePlayingData(double betAmount, int playerCount, ArrayList<String> modeList) {
        betMoney = betAmount;
        numOfPlayer = playerCount;
        selectedModes = modeList;
        saveToFile();
    }
}
