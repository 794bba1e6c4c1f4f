/*
 * Stores the chosen language code, which stays an empty string until one is set. isEmpty tests for
 * that empty string, and the setter saves through GameData at once.
 */
package com.game.data;

public class LanguageData {
    public String selectedLanguageCode;

    public LanguageData() {
        selectedLanguageCode = "";
    }

    public boolean isEmpty() {
        return selectedLanguageCode.equals("");
    }

    public void saveToFile() {
        GameData.saveData(this, LanguageData.class);
    }

    public void setSelectedLanguageCode(String selectedLanguageCode) {
        this.selectedLanguageCode = selectedLanguageCode;
        saveToFile();
    }
}
