/*
 * Json target for the leaderboard reply; data stays null when the reply has none.
 */
package core.sdk.leaderboard.data;

/**
 * Server response of /leaderboard: {"data": {...}}.
 */
public class ResponseDataLeaderboard {

    public DataLeaderboard data;

    public ResponseDataLeaderboard() {
    }
}
