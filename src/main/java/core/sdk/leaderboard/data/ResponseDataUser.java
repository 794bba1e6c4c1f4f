/*
 * Two-level Json target: the reply's data object becomes DataUser, whose user field carries the
 * User.
 */
package core.sdk.leaderboard.data;

/**
 * Server response of /user and /user/score: {"data": {"user": {...}}}.
 */
public class ResponseDataUser {

    public DataUser data;

    public ResponseDataUser() {
    }

    /**
     * Static so that Json can build it.
     */
    public static class DataUser {

        public User user;

        public DataUser() {
        }
    }
}
