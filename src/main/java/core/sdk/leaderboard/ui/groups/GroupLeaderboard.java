package core.sdk.leaderboard.ui.groups;

import c.a.a.x.a.b_2;
import c.a.a.x.a.e_2;
import c.a.a.x.a.j.n;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboard;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;

public class GroupLeaderboard extends e_2 implements IEventGroupLeaderboardTags {
	public IEventGroupLeaderboard events;

	public GroupLeaderboardTable groupLeaderboardTable;
	public GroupEditUserNameField groupEditUserInfo;
	public GroupLeaderboardTags groupLeaderboardTags;
	public GroupLeaderboardLoading groupLeaderboardLoading;

	public e_2 groupMiddle;
	public e_2 groupFront;
	public e_2 groupBack;
	public e_2 groupOver;

	
	public GroupLeaderboard(IEventGroupLeaderboard events) {
		this.events = events;
		this.init();
	}

	@Override
	public void fireGroupLeaderboardTagsTagChange(String newTagName) {
		groupLeaderboardTable.currentRequestTagName = newTagName;
		loadLeaderboardTable();
	}
	
	public String getCurrentRequestTagName() {
		return groupLeaderboardTable == null ? LeaderboardConfig.GAME_LEADERBOARD_OFFLINE : groupLeaderboardTable.currentRequestTagName;
	}

	public void init() {
		this.initBackAndFrontGroups();
		this.initElements();
		this.initGroupLeaderboardTags();
		this.initUserInfoThenLeaderboard();
	}

	public void initBackAndFrontGroups() {
		groupBack = new e_2();
		groupMiddle = new e_2();
		groupFront = new e_2();
		groupOver = new e_2();

		addActor(groupBack);
		addActor(groupFront);
		groupFront.addActor(groupMiddle);
		addActor(groupOver);
	}

	public void initElements() {
		groupLeaderboardLoading = new GroupLeaderboardLoading();

		b_2 bg = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableBackground);
		bg.setPosition(0, 0, 1);
		b_2 title = GUI.createImage(LeaderboardResource.getInstance().textureAtlas.m("title"), 85, 45);
		title.setPosition(0, 290, 1);
		b_2 bgRank = GUI.createImage(LeaderboardResource.getInstance().textureAtlas.m("bgTextRank"));

		bgRank.setPosition(0, -380, 1);

		groupLeaderboardLoading.setPosition(0, 0, 1);

		groupFront.addActor(bg);
		groupFront.addActor(title);
		groupFront.addActor(bgRank);

		groupFront.addActor(groupLeaderboardLoading);

	}

	public void initGroupEditUserInfo() {
		groupEditUserInfo = new GroupEditUserNameField();
		groupEditUserInfo.setVisible(false);
		LeaderboardStatus.getInstance().setIsEditedUserName();
	}

	public void initGroupLeaderboardTags() {
		groupLeaderboardTags = new GroupLeaderboardTags(this);
		groupFront.addActor(groupLeaderboardTags);
	}
	
	public void initLeaderboardTable() {
		String currentTag = getCurrentRequestTagName();
		if(groupLeaderboardTable != null) groupLeaderboardTable.remove();
		groupLeaderboardTable = new GroupLeaderboardTable(currentTag);
		groupLeaderboardTable.setOrigin(1);
		groupLeaderboardTable.setPosition(0, 0, 1);
		groupLeaderboardTable.setZIndex(1);
		groupLeaderboardTable.setOnTagChange(new n() {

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
			loadLeaderboardTable();
		} else {
			LeaderboardService.getUserOfDevice(new n() {
				@Override
				public void run() {
					initGroupEditUserInfo();
					groupEditUserInfo.setOnCloseEvent(new n() {
						@Override
						public void run() {
							loadLeaderboardTable();
							LeaderboardStatus.getInstance().setIsEditedUserName();
						}
					});
					if (LeaderboardStatus.getInstance().isEditedUserName) {
						loadLeaderboardTable();
					}
				};
			}, new n() {
				@Override
				public void run() {
					groupLeaderboardLoading.showLoadingFail();
				}
			});
		}

	}

	public void loadLeaderboardTable() {
		if (getCurrentRequestTagName() != LeaderboardConfig.GAME_LEADERBOARD_OFFLINE) {
			groupLeaderboardLoading.showLoadingFail();

			if (groupLeaderboardTable != null)
				groupLeaderboardTable.remove();
		} else {

			groupLeaderboardLoading.hideLoading();
			this.initLeaderboardTable();
		}

	}

}
