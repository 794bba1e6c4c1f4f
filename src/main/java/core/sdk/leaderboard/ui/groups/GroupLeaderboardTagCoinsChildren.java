/*
 * Builds the week and all-time sub-tabs, starts with the week tab selected, and reports a switch
 * through the events interface. A click on the unselected tab first flips the state of both tabs.
 * It then fires the leaderboard tag name to load: the current week's name from LeaderboardData, or
 * the coins all-time name. A click on the selected tab fires nothing.
 */
package core.sdk.leaderboard.ui.groups;

import app.game.ScreenLayout;

import com.badlogic.gdx.utils.Align;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTagCoinsChildren;

public class GroupLeaderboardTagCoinsChildren extends GroupLeaderboardTagChildren {
	public GroupLeaderboardTagChild tagWeek;
	public GroupLeaderboardTagChild tagAllTime;
	public IEventGroupLeaderboardTagCoinsChildren events;

	public GroupLeaderboardTagCoinsChildren(IEventGroupLeaderboardTagCoinsChildren events) {
		this.events = events;
		init();
	}

	public void init() {
		// The group's origin is the screen centre; the tabs sit TABLE_SIZE.y/2 - 60 above it, with
		// the week tab at x 0 and the all-time tab 150 units to its right.
		setPosition(
				ScreenLayout.screenCenter.x,
				ScreenLayout.screenCenter.y,
				Align.center);
		tagWeek = new GroupLeaderboardTagChild(LeaderboardConfig.TAG_TEXT_CHILD_WEEK);
		tagWeek.setPosition(
				0,
				+LeaderboardConfig.TABLE_SIZE.y / 2 - 60,
				Align.center);

		tagAllTime = new GroupLeaderboardTagChild(LeaderboardConfig.TAG_TEXT_CHILD_ALLTIME);
		tagAllTime.setPosition(
				150,
				+LeaderboardConfig.TABLE_SIZE.y / 2 - 60,
				Align.center);
		// init selected tag
		initSelectedTag();
		tagWeek.setOnChange(new GroupLeaderboardTagChildOnChangeEvent(tagWeek) {
			public void run() {
				// if tag is already selected => do nothing
				if (tagWeek.isSelected) {
					return;
				}
				// State changes before the event fires, so a listener that reads the tabs sees the
				// new selection.
				tagWeek.setSelected(true);
				tagAllTime.setSelected(false);
				events.fireGroupLeaderboardTagCoinsChildrenChange(
						LeaderboardData.getCurrentWeekLeaderboardTagName());
			}
		});
		tagAllTime.setOnChange(new GroupLeaderboardTagChildOnChangeEvent(tagAllTime) {
			public void run() {
				// Same guard as the week tab: a repeat click fires no event.
				if (tagAllTime.isSelected) {
					return;
				}
				tagWeek.setSelected(false);
				tagAllTime.setSelected(true);
				events.fireGroupLeaderboardTagCoinsChildrenChange(
						LeaderboardConfig.GAME_LEADERBOARD_COINS);
			}
		});
		addActor(tagWeek);
		addActor(tagAllTime);
	}

	public void initSelectedTag() {
		tagWeek.setSelected(true);
	}
}
