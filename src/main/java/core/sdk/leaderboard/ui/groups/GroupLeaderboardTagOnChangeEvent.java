package core.sdk.leaderboard.ui.groups;

import c.a.a.x.a.j.n;

public class GroupLeaderboardTagOnChangeEvent extends n {
	public GroupLeaderboardTag groupLeaderboardTag;

	public GroupLeaderboardTagOnChangeEvent(GroupLeaderboardTag groupLeaderboardTag) {
		this.groupLeaderboardTag = groupLeaderboardTag;
	}
}
