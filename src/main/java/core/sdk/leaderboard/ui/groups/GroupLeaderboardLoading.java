/*
 * Loading indicator that swaps between a "LOADING..." banner and a "TRY AGAIN LATER T_T" banner.
 * Both are 600 by 100 buttons built once on the tableUserRow region and attached or detached as
 * needed.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardLoading extends Group {
	public Group imgLoading;
	public Group imgLoadingFail;
	public GroupLeaderboardLoading() {
		imgLoading = GUI.createButton(LeaderboardResource.getInstance().textureAtlas.findRegion(LeaderboardResourceName.tableUserRow.name()), 
						"LOADING...", 600, 100,
						LeaderboardConfig.FONT_TEXT, 0.7f, 0, 0);
		imgLoadingFail = GUI.createButton(LeaderboardResource.getInstance().textureAtlas.findRegion(LeaderboardResourceName.tableUserRow.name()), 
				"TRY AGAIN LATER T_T", 600, 100,
				LeaderboardConfig.FONT_TEXT, 0.7f, 0, 0);
	}
	
	public void hideLoading() {
		removeActor(imgLoading);
	}
	
	public void showLoadingFail() {
		// The loading banner is removed first, so the two banners never show together; hideLoading
		// leaves a failure banner that is already shown in place.
		removeActor(imgLoading);
		addActor(imgLoadingFail);
	}
	
	public void showLoading() {
		addActor(imgLoading);
	}
}
