/*
 * Builds the coins and diamonds tabs below the table and starts with coins selected. A click on
 * the unselected tab swaps the selection and fires the matching leaderboard tag name to the events
 * interface. A click on the already selected tab fires nothing.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.ScreenLayout;

import com.badlogic.gdx.utils.Align;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;

public class GroupLeaderboardTags extends Group {
	public GroupLeaderboardTag tagCoins;
	public GroupLeaderboardTag tagDiamonds;
	public IEventGroupLeaderboardTags events;

	public GroupLeaderboardTags(IEventGroupLeaderboardTags events) {
		this.events = events;
		init();
	}

	public void init() {
		// Centred on the screen; the tabs sit 120 units left and right of centre and
		// TABLE_SIZE.y/2 + 60 below it.
		setPosition(
				ScreenLayout.screenCenter.x,
				ScreenLayout.screenCenter.y,
				Align.center);
		tagCoins = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_COINS);
		tagCoins.setPosition(
				-100 - 20,
				-LeaderboardConfig.TABLE_SIZE.y / 2 - 60,
				Align.center);

		tagDiamonds = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_DIAMONDS);
		tagDiamonds.setPosition(
				100 + 20,
				-LeaderboardConfig.TABLE_SIZE.y / 2 - 60,
				Align.center);
		// init selected tag
		initSelectedTag();
		tagCoins.setOnChange(new GroupLeaderboardTagOnChangeEvent(tagCoins) {
			public void run() {
				// if tag is already selected => do nothing
				if (tagCoins.isSelected) {
					return;
				}
				// The selection is updated before the event, so a listener sees coins selected and
				// diamonds not.
				tagCoins.setSelected(true);
				tagDiamonds.setSelected(false);
				events.fireGroupLeaderboardTagsTagChange(
						LeaderboardConfig.GAME_LEADERBOARD_COINS);
			}
		});
		tagDiamonds.setOnChange(new GroupLeaderboardTagOnChangeEvent(tagDiamonds) {
			public void run() {
				if (tagDiamonds.isSelected) {
					return;
				}
				// The mirror of the coins handler; the order is again state first, then the event
				// with the diamonds tag name.
				tagCoins.setSelected(false);
				tagDiamonds.setSelected(true);
				events.fireGroupLeaderboardTagsTagChange(
						LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS);
			}
		});
		addActor(tagCoins);
		addActor(tagDiamonds);
	}

	public void initSelectedTag() {
		tagCoins.setSelected(true);
	}
}
