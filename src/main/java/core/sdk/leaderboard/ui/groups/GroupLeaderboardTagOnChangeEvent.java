/*
 * A RunnableAction that carries the GroupLeaderboardTag it belongs to; handlers override run to
 * react to a click on that tag.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class GroupLeaderboardTagOnChangeEvent extends RunnableAction {
	public GroupLeaderboardTag groupLeaderboardTag;

	public GroupLeaderboardTagOnChangeEvent(GroupLeaderboardTag groupLeaderboardTag) {
		this.groupLeaderboardTag = groupLeaderboardTag;
	}
}
