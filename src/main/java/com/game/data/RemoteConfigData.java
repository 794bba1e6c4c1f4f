/*
 * Plain holder of tunable game numbers, with public fields and no accessors; the constructor gives
 * every field a working value, so an instance is usable even when nothing remote is read.
 */
package com.game.data;

/**
 * Reward and timing values from remote config key "value_reward". The constructor values apply to
 * every key the remote text does not name.
 */
public class RemoteConfigData {
    // Daily reward: coins for days 1 to 6, diamonds for day 7.
    public int DAILY_REWARD_DAY_1;
    public int DAILY_REWARD_DAY_2;
    public int DAILY_REWARD_DAY_3;
    public int DAILY_REWARD_DAY_4;
    public int DAILY_REWARD_DAY_5;
    public int DAILY_REWARD_DAY_6;
    public int DAILY_REWARD_DAY_7_DIAMOND;

    /**
     * Round time-limit options in seconds; three distinct values. The first is also the starting
     * value of the setting.
     */
    public int GAME_LIMITED_TIME;
    public int GAME_LIMITED_TIME_2;
    public int GAME_LIMITED_TIME_3;

    // Bot wait in milliseconds.
    public long BOT_THINKING_MODE_FAST;
    public long BOT_THINKING_MODE_SLOW;

    /**
     * Diamonds per shop video.
     */
    public double FREE_DIAMOND_PER_DAY;
    /**
     * Amount shown after a background video; 1 matches the progress step actually credited.
     */
    public int TICKET_PER_ADS;

    // Online reward: base coins (times 1 + counter), video multiplier, wait in milliseconds and
    // rewards per day.
    public int ONLINE_REWARD_BASE_MONEY;
    public int ONLINE_REWARD_MULTIPLIER;
    public long ONLINE_REWARD_COUNTDOWN;
    public int ONLINE_REWARD_MAX_COUNTER;

    // Free coins when the wallet is too low, and their video multiplier.
    public int NOT_ENOUGH_MONEY_REWARD;
    public int NOT_ENOUGH_MONEY_REWARD_MULTIPLIER;

    /**
     * The wallet must hold at least bet times this to start; 10 lets a new player (500) start at
     * the lowest bet (25).
     */
    public int MULTIPLIER_BET_MONEY_TO_START;

    public RemoteConfigData() {
        DAILY_REWARD_DAY_1 = 500;
        DAILY_REWARD_DAY_2 = 1000;
        DAILY_REWARD_DAY_3 = 2000;
        DAILY_REWARD_DAY_4 = 3000;
        DAILY_REWARD_DAY_5 = 5000;
        DAILY_REWARD_DAY_6 = 8000;
        DAILY_REWARD_DAY_7_DIAMOND = 5;

        // The defaults of 30, 60 and 90 seconds show as 00:30, 01:00 and 01:30 on the table clock.
        GAME_LIMITED_TIME = 30;
        GAME_LIMITED_TIME_2 = 60;
        GAME_LIMITED_TIME_3 = 90;

        // 300 ms against 1,000 ms, so the slow bot waits more than three times as long.
        BOT_THINKING_MODE_FAST = 300;
        BOT_THINKING_MODE_SLOW = 1000;

        FREE_DIAMOND_PER_DAY = 5;
        TICKET_PER_ADS = 1;

        // With these defaults the third reward of a day (counter 2) is 100 × (1 + 2) = 300 coins,
        // or 300 × 2 = 600 with the video.
        ONLINE_REWARD_BASE_MONEY = 100;
        ONLINE_REWARD_MULTIPLIER = 2;
        // 300,000 ms is a five-minute wait between online rewards.
        ONLINE_REWARD_COUNTDOWN = 300000;
        ONLINE_REWARD_MAX_COUNTER = 5;

        NOT_ENOUGH_MONEY_REWARD = 500;
        NOT_ENOUGH_MONEY_REWARD_MULTIPLIER = 2;

        // Example: a bet of 100 needs 100 × 10 = 1,000 coins before a match can start.
        MULTIPLIER_BET_MONEY_TO_START = 10;
    }
}
