/*
 * Leaderboard row wrapping a User, with one constructor for Json and one for building rows in
 * code.
 */
package core.sdk.leaderboard.data;

/**
 * One entry of a leaderboard list.
 */
public class UserLeaderboard {

    public User user;

    /**
     * Used by Json when it builds list entries.
     */
    public UserLeaderboard() {
    }

    public UserLeaderboard(User user) {
        this.user = user;
    }
}
