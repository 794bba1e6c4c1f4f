/*
 * Global leaderboard state in static fields: whoever writes currentUser, dataLeaderboard or
 * requestTagName changes what every later reader sees, and nothing here locks them.
 */
package core.sdk.leaderboard;

import core.classes.Util;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;

/**
 * Leaderboard state shared by the services and the screens.
 */
public class LeaderboardData {

    /**
     * The device user; null until loaded from storage or the server.
     */
    public static User currentUser;

    /**
     * Data of the last leaderboard request; null until one succeeds.
     */
    public static DataLeaderboard dataLeaderboard;

    /**
     * Leaderboard code of the request; starts on the coins board (the selected tab).
     */
    public static String requestTagName = LeaderboardConfig.GAME_LEADERBOARD_COINS;

    /**
     * Code of this week's coins board: the week prefix, the year and the week number, e.g.
     * "game_leaderboard_score_week_2024_15".
     */
    public static String getCurrentWeekLeaderboardTagName() {
        // Built on each call from the current year and week, so a code kept from an earlier call
        // goes stale once the week turns.
        return LeaderboardConfig.GAME_LEADERBOARD_COINS_WEEK + Util.getCurrentYear() + "_" + Util.getCurrentWeekNumberOfYear();
    }
}
