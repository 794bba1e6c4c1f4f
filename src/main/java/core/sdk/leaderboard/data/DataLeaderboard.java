/*
 * Holds one leaderboard payload: the full ranking, the ranking around the current player, and that
 * player's own User record. getSample builds a 100-row test ranking and also installs it as the
 * shared LeaderboardData.dataLeaderboard.
 */
package core.sdk.leaderboard.data;

import core.sdk.leaderboard.LeaderboardData;

import java.util.ArrayList;

/**
 * Dữ liệu leaderboard
 */
public class DataLeaderboard {

    /**
     * Bảng xếp hạng đầy đủ
     */
    public ArrayList<UserLeaderboard> leaderboard = new ArrayList<>();

    /**
     * Bảng xếp hạng quanh vị trí người dùng
     */
    public ArrayList<UserLeaderboard> leaderboardAroundMe = new ArrayList<>();

    /**
     * Thông tin người chơi hiện tại
     */
    public User       user       = new User ();

    public static DataLeaderboard getSample() {
        DataLeaderboard dataLeaderboard = new DataLeaderboard();

        int maxUserCount = 100 ;
        for (int i = 0; i < maxUserCount; i++) {
            int idx = i+1 ;
            // idx is a fresh local on each pass, so the anonymous subclass's initializer block can
            // read it; i = 0 gives rank 1, name guest_1, token token_1 and score 1.0.
            User user = new User() {{
               rank  = idx;
               name  = "guest_" + idx;
               token  = "token_" + idx;
               score = (double) idx;
            }};
            dataLeaderboard.leaderboard.add(new UserLeaderboard(user));
        }

        // The current player is the first row (rank 1, score 1.0), taken from that row's own user
        // field, so setting isCurrentUser below also marks that row in leaderboard.
        dataLeaderboard.user = dataLeaderboard.leaderboard.get(0).user ;
        dataLeaderboard.user.isCurrentUser = true ;

        LeaderboardData.dataLeaderboard     = dataLeaderboard ;
        return dataLeaderboard ;
    }
}
