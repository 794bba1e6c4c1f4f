/*
 * Builds the leaderboard panel and drives its load sequence. Layers groupBack, groupFront (holding
 * groupMiddle) and groupOver are created first; background art, the tag bar, the loading indicator
 * and the table all go into groupFront. init shows the loading indicator and either builds the
 * table directly for the offline tag, or fetches the device's user and then requests leaderboard
 * data. A successful request rebuilds the table; a failed one shows the failure banner. Tag
 * changes from the tag bar or the table set the table's current tag and repeat the load.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboard;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;

public class GroupLeaderboard extends Group implements IEventGroupLeaderboardTags {
	public IEventGroupLeaderboard events;

	public GroupLeaderboardTable groupLeaderboardTable;
	public GroupEditUserNameField groupEditUserInfo;
	public GroupLeaderboardTags groupLeaderboardTags;
	public GroupLeaderboardLoading groupLeaderboardLoading;

	public Group groupMiddle;
	public Group groupFront;
	public Group groupBack;
	public Group groupOver;

	
	public GroupLeaderboard(IEventGroupLeaderboard events) {
		this.events = events;
		this.init();
	}

	@Override
	public void fireGroupLeaderboardTagsTagChange(String newTagName) {
		// The tag is stored on the table, so the rebuild in initLeaderboardTable reads it back
		// through getCurrentRequestTagName.
		groupLeaderboardTable.currentRequestTagName = newTagName;
		loadLeaderboardTable();
	}
	
	public String getCurrentRequestTagName() {
		// Until the first table exists this reports the offline tag, so the first decision made in
		// init always takes the offline branch and builds the first table with the offline tag.
		return groupLeaderboardTable == null ? LeaderboardConfig.GAME_LEADERBOARD_OFFLINE : groupLeaderboardTable.currentRequestTagName;
	}

	public void init() {
		// Order matters: the layer groups must exist before anything is added to groupFront, and
		// groupLeaderboardLoading must exist before initUserInfoThenLeaderboard calls showLoading.
		this.initBackAndFrontGroups();
		this.initElements();
		this.initGroupLeaderboardTags();
		this.initUserInfoThenLeaderboard();
	}

	public void initBackAndFrontGroups() {
		groupBack = new Group();
		groupMiddle = new Group();
		groupFront = new Group();
		groupOver = new Group();

		addActor(groupBack);
		// groupMiddle is nested inside groupFront rather than being a sibling; groupOver is added
		// last, so it draws above the other layers.
		addActor(groupFront);
		groupFront.addActor(groupMiddle);
		addActor(groupOver);
	}

	public void initElements() {
		groupLeaderboardLoading = new GroupLeaderboardLoading();

		Actor bg = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableBackground);
		bg.setPosition(0, 0, Align.center);
		Actor title = GUI.createImage(LeaderboardResource.getInstance().textureAtlas.findRegion("title"), 85, 45);
		title.setPosition(0, 290, Align.center);
		Actor bgRank = GUI.createImage(LeaderboardResource.getInstance().textureAtlas.findRegion("bgTextRank"));

		bgRank.setPosition(0, -380, Align.center);

		groupLeaderboardLoading.setPosition(0, 0, Align.center);

		groupFront.addActor(bg);
		groupFront.addActor(title);
		groupFront.addActor(bgRank);

		// Added after the background art, so the loading banners draw over it.
		groupFront.addActor(groupLeaderboardLoading);

	}

	public void initGroupEditUserInfo() {
		groupEditUserInfo = new GroupEditUserNameField();
		groupEditUserInfo.setVisible(false);
		// Sets the status flag as soon as the editor is built, before the caller reads
		// isEditedUserName.
		LeaderboardStatus.getInstance().setIsEditedUserName();
	}

	public void initGroupLeaderboardTags() {
		groupLeaderboardTags = new GroupLeaderboardTags(this);
		groupFront.addActor(groupLeaderboardTags);
	}
	
	public void initLeaderboardTable() {
		String currentTag = getCurrentRequestTagName();
		// The old table is detached before a new one is built for the same tag, so rebuilds never
		// leave two tables stacked.
		if(groupLeaderboardTable != null) groupLeaderboardTable.remove();
		groupLeaderboardTable = new GroupLeaderboardTable(currentTag);
		groupLeaderboardTable.setOrigin(Align.center);
		groupLeaderboardTable.setPosition(0, 0, Align.center);
		groupLeaderboardTable.setZIndex(1);
		// A tag change made inside the table reloads data; the new table picks up the tag the old
		// one holds.
		groupLeaderboardTable.setOnTagChange(new RunnableAction() {

			@Override
			public void run() {
				loadLeaderboardTable();
			}
		});
		groupFront.addActor(groupLeaderboardTable);
	}

	public void initUserInfoThenLeaderboard() {
		groupLeaderboardLoading.showLoading();
		if (getCurrentRequestTagName() == LeaderboardConfig.GAME_LEADERBOARD_OFFLINE) {
			// The offline tag needs no device user, so the table is built straight away.
			loadLeaderboardTable();
		} else {
			// The first action runs when the device user is fetched, the second when the fetch
			// fails.
			LeaderboardService.getUserOfDevice(new RunnableAction() {
				@Override
				public void run() {
					initGroupEditUserInfo();
					groupEditUserInfo.setOnCloseEvent(new RunnableAction() {
						@Override
						public void run() {
							loadLeaderboardTable();
							LeaderboardStatus.getInstance().setIsEditedUserName();
						}
					});
					// The table loads here only when the name counts as edited; otherwise loading
					// waits for the editor's onClose.
					if (LeaderboardStatus.getInstance().isEditedUserName) {
						loadLeaderboardTable();
					}
				};
			}, new RunnableAction() {
				@Override
				public void run() {
					groupLeaderboardLoading.showLoadingFail();
				}
			});
		}

	}

	public void loadLeaderboardTable() {
		if (getCurrentRequestTagName() != LeaderboardConfig.GAME_LEADERBOARD_OFFLINE) {
			// On success the indicator is hidden and the table rebuilt; on failure the retry
			// banner is shown and any old table is removed, so stale rows are not left under the
			// failure message.
			LeaderboardService.getLeaderboardUser(new RunnableAction() {
				@Override
				public void run() {
					groupLeaderboardLoading.hideLoading();
					initLeaderboardTable();
				}
			}, new RunnableAction() {
				@Override
				public void run() {
					groupLeaderboardLoading.showLoadingFail();

					if (groupLeaderboardTable != null)
						groupLeaderboardTable.remove();
				}
			}, getCurrentRequestTagName());
		} else {

			// Offline data needs no request, so the table is rebuilt immediately.
			groupLeaderboardLoading.hideLoading();
			this.initLeaderboardTable();
		}

	}

}
