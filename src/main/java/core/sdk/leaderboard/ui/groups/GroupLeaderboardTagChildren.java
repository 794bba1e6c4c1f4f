package core.sdk.leaderboard.ui.groups;

import c.a.a.x.a.e_2;

/**
 * The type accepted by GroupLeaderboardTag.setGroupLeaderboardTagChildren.
 */
public class GroupLeaderboardTagChildren extends e_2 {
}
