/*
 * Shows the player among their neighbours on the coins leaderboard as a strip of three users. On
 * construction it requests the coins leaderboard and starts a repeating action that checks a
 * completion flag on each run. Once the flag is set, calculateUserArounds picks three users from
 * LeaderboardData.dataLeaderboard.leaderboardAroundMe and showUserArounds animates them in. The
 * check gives up after 100 runs, leaving the group empty.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import com.game.data.GameData;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.data.UserLeaderboard;
import core.sdk.leaderboard.ui.LeaderboardResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class GroupLeaderboardAround extends Group implements IGroupCommon {

	/**
	 * Filled by calculateUserArounds; showUserArounds draws only when exactly three users are
	 * present.
	 */
	public ArrayList<User> listUser = new ArrayList<User>();
	/**
	 * 0 when the token entry is in the middle of the three, 1 when it comes first, 2 when it comes
	 * last.
	 */
	public int type = 0;

	public boolean isRankUp = true;

	public GroupLeaderboardAround() {
		this.init();
	}

	public void calculateUserArounds() {
		if (LeaderboardData.dataLeaderboard == null)
			return;
		if (LeaderboardData.dataLeaderboard.leaderboardAroundMe == null)
			return;
		DataLeaderboard data = LeaderboardData.dataLeaderboard;

		// Lists of three or fewer entries are skipped, which leaves listUser empty, so nothing is
		// shown.
		if (data.leaderboardAroundMe.size() > 3) {
			// Only the first entry whose user has a non-empty token gets the local score.
			for (int i = 0; i < data.leaderboardAroundMe.size(); i++) {
				if (data.leaderboardAroundMe.get(i).user == null)
					continue;
				if (data.leaderboardAroundMe.get(i).user.token == null || data.leaderboardAroundMe.get(i).user.token.isEmpty())
					continue;

				// ghi đè lên điểm từ database
				data.leaderboardAroundMe.get(i).user.score = GameData.getInstance().userData.wallet;
				break;
			}
			// Sorts by score from high to low; equal scores compare as 0, so tied entries keep
			// their order because Collections.sort is stable.
			Collections.sort(data.leaderboardAroundMe, new Comparator<UserLeaderboard>() {
				@Override
				public int compare(UserLeaderboard o1, UserLeaderboard o2) {

					if (o1.user.score.doubleValue() > o2.user.score.doubleValue()) {
						return -1;
					} else if (o1.user.score.doubleValue() == o2.user.score.doubleValue()) {
						return 0;
					} else {
						return 1;
					}
				}
			});

			// add
			for (int i = 0; i < data.leaderboardAroundMe.size(); i++) {
				if (data.leaderboardAroundMe.get(i) == null)
					continue;
				if (data.leaderboardAroundMe.get(i).user == null)
					continue;
				if (data.leaderboardAroundMe.get(i).user.token == null || data.leaderboardAroundMe.get(i).user.token.isEmpty())
					continue;

				// Because the list holds more than three entries, i + 1 and i + 2 are in range at
				// index 0, and i - 2 is in range at the last index.
				if (i > 0 && i < data.leaderboardAroundMe.size() - 1) {
					listUser.addAll(
							Arrays.asList(data.leaderboardAroundMe.get(i - 1).user, data.leaderboardAroundMe.get(i).user, data.leaderboardAroundMe.get(i + 1).user));
					type = 0;
				} else if (i == 0) {
					listUser.addAll(
							Arrays.asList(data.leaderboardAroundMe.get(i).user, data.leaderboardAroundMe.get(i + 1).user, data.leaderboardAroundMe.get(i + 2).user));
					type = 1;
				} else if (i == data.leaderboardAroundMe.size() - 1) {
					listUser.addAll(Arrays.asList(data.leaderboardAroundMe.get(i - 2).user,
							data.leaderboardAroundMe.get(i - 1).user, data.leaderboardAroundMe.get(i).user));
					type = 2;
				}

			}

		}
	}

	@Override
	public void init() {
		this.initElements();
		this.initEvents();
		this.initData();

	}

	@Override
	public void initElements() {

		this.initUserArounds();
	}

	@Override
	public void initEvents() {

	}

	@Override
	public void initData() {

	}

	public void runRankUpAnimation() {

	}

	/**
	 * Set by the service's success callback and read by the repeating loadAction.
	 */
	public boolean completeLoadData = false;
	public int loadActionCounter = 0;
	public Action loadAction;
	
	public void initUserArounds() {		
		LeaderboardService.getLeaderboardUser(new RunnableAction() {
			@Override
			public void run() {
				completeLoadData = true;
			}
		}, new RunnableAction() {
			@Override
			public void run() {
			}
		}, LeaderboardConfig.GAME_LEADERBOARD_COINS);

		final RunnableAction removeLoadAction = new RunnableAction() {
			@Override
			public void run() {
				GroupLeaderboardAround.this.removeAction(loadAction);
			}
		};
		// A count of -1 repeats until removeLoadAction removes it. Example: if the data never
		// arrives, the counter reaches 100 on the hundredth run and the action is removed without
		// showing anything, since the failure callback does nothing.
		loadAction = Actions.repeat(-1, new RunnableAction() {
			@Override
			public void run() {
				loadActionCounter++;
				if (loadActionCounter >= 100) {
					removeLoadAction.run();
				}
				if (completeLoadData) {
					calculateUserArounds();
					showUserArounds();
					removeLoadAction.run();
				}
			}
		});
		addAction(loadAction);

	}

	public void showUserArounds() {

		if (listUser == null)
			return;
		if (listUser.size() != 3)
			return;

		Actor imgAroundBg = GUI.createImage(LeaderboardResource.getInstance().textureAtlas.findRegion("aroundBackground"), 604,
				166);
		// The background is centered on the group origin and grows from 0.8 scale while fading in
		// over 0.2 seconds.
		imgAroundBg.setPosition(0, 0, Align.center);
		imgAroundBg.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f), Actions.alpha(0),
				Actions.parallel(Actions.scaleTo(1, 1, 0.2f, Interpolation.swing), Actions.alpha(1, 0.2f, Interpolation.swing))));
		addActor(imgAroundBg);
		Actor userAround;
		for (int i = 0; i < listUser.size(); i++) {
			userAround = new GroupUserAround(listUser.get(i));
			// Each user starts at half scale and fully transparent, then waits (i + 1) * 0.1
			// seconds, so the three appear at 0.1, 0.2 and 0.3 seconds, and then grows and fades
			// in over 0.75 seconds.
			userAround.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f), Actions.alpha(0),
					Actions.delay((i + 1) * 0.1f),
					Actions.parallel(Actions.scaleTo(1, 1, 0.75f, Interpolation.swing), Actions.alpha(1, 0.75f, Interpolation.swing))));
			// The x positions are (i - 1) * 200 - 35, which gives -235, -35 and 165 for i = 0, 1
			// and 2: three slots 200 apart, shifted 35 units left.
			userAround.setPosition((i - 1) * 200 - 35, -15, Align.center);
			addActor(userAround);
		}

	}

}
