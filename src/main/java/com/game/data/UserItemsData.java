/*
 * Tracks which avatars, frames, card backs and backgrounds a player owns, together with the one
 * equipped in each category. Every category starts with default ids already owned. Adding an id
 * not yet owned also equips it, and every change is written through GameData.saveData.
 */
package com.game.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserItemsData {
    public String avatarEquipped = "1";
    public List<String> avatars = new ArrayList<String>(Arrays.asList("1"));
    public String frameEquipped = "1";
    public List<String> frames = new ArrayList<String>(Arrays.asList("1"));
    public String backCardEquipped = "1";
    public List<String> backCards = new ArrayList<String>(Arrays.asList("1"));
    public String backgroundEquipped = "bg1";
    public List<String> backgrounds = new ArrayList<String>(Arrays.asList("bg1", "bg2", "bg3", "bg4", "bg5"));
    public Integer backgroundProgress = 0;

    /**
     * An id already owned does nothing: the equipped avatar stays as it is and nothing is saved.
     */
    public void addNewAvatar(String id) {
        if (!avatars.contains(id)) {
            avatars.add(id);
            avatarEquipped = id;
            saveToFile();
        }
    }

    public void addNewBackCard(String id) {
        if (!backCards.contains(id)) {
            backCards.add(id);
            backCardEquipped = id;
            saveToFile();
        }
    }

    public void addNewBackground(String id) {
        if (!backgrounds.contains(id)) {
            backgrounds.add(id);
            backgroundEquipped = id;
            saveToFile();
        }
    }

    public void addNewFrame(String id) {
        if (!frames.contains(id)) {
            frames.add(id);
            frameEquipped = id;
            saveToFile();
        }
    }

    /**
     * Unlike the other equip methods, this one sets the given id without a membership check and
     * always saves.
     */
    public void equipAvatar(String id) {
        avatarEquipped = id;
        saveToFile();
    }

    /**
     * An id missing from the owned list is ignored, and nothing is saved.
     */
    public void equipBackCard(String id) {
        if (backCards.contains(id)) {
            backCardEquipped = id;
            saveToFile();
        }
    }

    public void equipBackground(String id) {
        if (backgrounds.contains(id)) {
            backgroundEquipped = id;
            saveToFile();
        }
    }

    public void equipFrame(String id) {
        if (frames.contains(id)) {
            frameEquipped = id;
            saveToFile();
        }
    }

    public void saveToFile() {
        GameData.saveData(this, UserItemsData.class);
    }

    /**
     * Each call raises the counter by one and saves.
     */
    public void updateProgress() {
        backgroundProgress++;
        saveToFile();
    }
}
