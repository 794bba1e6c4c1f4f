package core.sdk.leaderboard.ui.groups;

import c.a.a.x.a.j.n;

/**
 * Carries the sub-tab it belongs to, so a handler can reach that tab.
 */
public class GroupLeaderboardTagChildOnChangeEvent extends n {
	public GroupLeaderboardTagChild groupLeaderboardTagChild;

	public GroupLeaderboardTagChildOnChangeEvent(GroupLeaderboardTagChild groupLeaderboardTagChild) {
		this.groupLeaderboardTagChild = groupLeaderboardTagChild;
	}
}
