/*
 * An empty Group type that GroupLeaderboardTag.setGroupLeaderboardTagChildren accepts as its
 * attached sub-tag row.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupLeaderboardTagChildren extends Group {
}
