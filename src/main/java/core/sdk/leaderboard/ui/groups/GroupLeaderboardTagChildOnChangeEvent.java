/*
 * A RunnableAction that carries the GroupLeaderboardTagChild it belongs to; instances override run
 * to handle a click on that child.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class GroupLeaderboardTagChildOnChangeEvent extends RunnableAction {
	public GroupLeaderboardTagChild groupLeaderboardTagChild;

	public GroupLeaderboardTagChildOnChangeEvent(GroupLeaderboardTagChild groupLeaderboardTagChild) {
		this.groupLeaderboardTagChild = groupLeaderboardTagChild;
	}
}
