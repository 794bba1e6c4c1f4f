/*
 * Keeps one player's profile, currencies, match statistics, level progress and matchmaking
 * priority, and writes the whole object through GameData.saveData after most changes. Game
 * outcomes go through winTheGame or loseTheGame, which update counters and priority and then call
 * addScore, where level-ups happen. Wallet changes also update a per-week running total, and
 * wallet and diamond changes push the new value to LeaderboardService.
 */
package com.game.data;

import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;

import java.util.ArrayList;

public class UserData {
    public String socketId;
    public String ID;
    public String name;
    public Integer rank = 0;
    public Double wallet = 500.0;
    public Integer level = 1;
    public Integer levelScore = 0;
    public Integer diamonds = 0;
    /**
     * Starts at the threshold LevelManager gives for levels one to ten, and is replaced by
     * LevelManager after each level-up.
     */
    public Integer maxLevelScore = LevelManager.maxLevelScoreFrom1To10;
    public String title = "Normal";

    public Integer gamePlayed = 0;
    public Integer gameWon = 0;
    public Integer winningStreak = 0;
    public Integer bestWinningStreak = 0;

    public ArrayList<String> unlockedModes = new ArrayList<>();

    /**
     * Stays within 0 to 99 and moves in steps of 15.
     */
    public Integer priorityRate = 99;

    /**
     * Week number that walletOfWeek belongs to; it is 0 until the first wallet change.
     */
    public int currentWeek = 0;
    public Double walletOfWeek = 0.0;

    public UserData() {
        ID = Util.getDeviceID();
        name = "You";
        socketId = null;
    }

    /**
     * Leftover score carries into the next level: levelScore 8, threshold 10, score 3 gives 11, so
     * the level rises by one and levelScore becomes 1. There is only one subtraction, so a call
     * raises the level by at most one.
     */
    public void addScore(int score) {
        levelScore += score;
        if (levelScore >= maxLevelScore) {
            level++;
            levelScore -= maxLevelScore;
            maxLevelScore = LevelManager.calculateScoreToReachNextLevel(level);
        }
        saveToFile();
    }

    public void changeDiamonds(int number) {
        diamonds += number;
        if (diamonds < 0) {
            diamonds = 0;
        }
        updateUserDiamondToLeaderboard();
        saveToFile();
    }

    /**
     * The weekly total gets the requested amount, not the clamped one: with wallet 20 and number
     * -50, the wallet becomes 0 but the weekly total drops by 50 before its own clamp.
     */
    public void changeWallet(double number) {
        wallet += number;
        if (wallet < 0) {
            wallet = 0.0;
        }
        changeWalletOfWeek(number);
        updateUserWalletToLeaderboard();
        saveToFile();
    }

    /**
     * In a new week the total restarts at this single change. Only the same-week path clamps it to
     * zero.
     */
    public void changeWalletOfWeek(double number) {
        int week = Util.getCurrentWeekNumberOfYear();
        if (currentWeek != week) {
            currentWeek = week;
            walletOfWeek = number;
        } else {
            walletOfWeek += number;
            if (walletOfWeek < 0) {
                walletOfWeek = 0.0;
            }
        }
    }

    /**
     * From 99, repeated calls give 84, 69, 54, 39, 24, 9 and then 0.
     */
    public void decreasePriorityRate() {
        priorityRate -= 15;
        if (priorityRate < 0) {
            priorityRate = 0;
        }
    }

    public void increasePriorityRate() {
        priorityRate += 15;
        if (priorityRate > 99) {
            priorityRate = 99;
        }
    }

    public void loseTheGame() {
        gamePlayed++;
        winningStreak = 0;
        increasePriorityRate();
        addScore(1);
    }

    public void saveToFile() {
        GameData.saveData(this, UserData.class);
    }

    public void unlockModes(ArrayList<String> listMode) {
        unlockedModes.addAll(listMode);
        saveToFile();
    }

    public void updateDiamonds(int number) {
        diamonds = number;
        if (diamonds < 0) {
            diamonds = 0;
        }
        saveToFile();
    }

    public void updateName(String _name) {
        name = _name;
        saveToFile();
    }

    public void updateRank(int number) {
        rank = number;
        saveToFile();
    }

    public void updateSocketId(String id) {
        socketId = id;
        saveToFile();
    }

    public void updateUserDiamondToLeaderboard() {
        LeaderboardService.updateCurrentUserScore((double) diamonds, LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS);
    }

    public void updateUserLeaderboard() {
        updateUserWalletToLeaderboard();
    }

    public void updateUserWalletToLeaderboard() {
        LeaderboardService.updateCurrentUserScore(wallet, LeaderboardConfig.GAME_LEADERBOARD_COINS);
    }

    public void updateWallet(double number) {
        // The difference must be taken before the wallet is overwritten: setting 700 over 500 adds
        // 200 to the weekly total.
        changeWalletOfWeek(number - wallet);
        wallet = number;
        if (wallet < 0) {
            wallet = 0.0;
        }
        saveToFile();
    }

    /**
     * A win gives 3 score against 1 for a loss. Priority is lowered only once more than four games
     * have been played.
     */
    public void winTheGame() {
        gamePlayed++;
        gameWon++;
        winningStreak++;
        if (winningStreak > bestWinningStreak) {
            bestWinningStreak = winningStreak;
        }
        if (gamePlayed > 4) {
            decreasePriorityRate();
        }
        addScore(3);
    }
}
