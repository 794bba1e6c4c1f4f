/*
 * Builds the leaderboard panel: a scrolling column with one row per entry of
 * LeaderboardData.dataLeaderboard.leaderboard, and the current user's row pinned below it. init
 * runs initImages, initTable and initCurrentUserRow in that order, so the static leaderboard data
 * must be loaded before construction. createRow lays out one row from a User: a medal or rank
 * number, the name and the short score. The current user's row gets its own background image.
 * Clicks on the pinned row run onUserRowClick.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import app.game.ScreenLayout;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTable extends Group {

	/**
	 * Run when the pinned current-user row is clicked, and replaced through setOnUserRowClick.
	 */
	public RunnableAction onUserRowClick;
	public RunnableAction onTagChange;
	/**
	 * The leaderboard tag the panel shows; getSymbol returns an empty image when this equals the
	 * coins tag and a star image otherwise.
	 */
	public String currentRequestTagName = LeaderboardConfig.GAME_LEADERBOARD_COINS;

	public GroupLeaderboardTable(String currentRequestTagName) {
		this.currentRequestTagName = currentRequestTagName;
		// Both callbacks start as one shared no-op action, so clicks do nothing until the setters
		// replace them.
		this.onUserRowClick = this.onTagChange = new RunnableAction() {

			@Override
			public void run() {
			}
		};
		init();
	}

	/**
	 * Keeps the coins tag from the field initializer; the click callbacks are set only through the
	 * setters.
	 */
	public GroupLeaderboardTable() {
		init();
	}

	/**
	 * Stacks a background, a medal and two labels in one group, placed in row coordinates with
	 * (0,0) at the bottom-left of the background.
	 */
	public Group createRow(User user) {
		Group rowContainer = new Group();
		Image background = getImgTableRow(user);
		background.setSize(
			LeaderboardConfig.TABLE_ROW_SIZE.x,
			LeaderboardConfig.TABLE_ROW_SIZE.y);
		background.setPosition(0, 0);
		rowContainer.addActor(background);
		Actor imgMedal = getImgMedal(user);
		imgMedal.setOrigin(Align.center);
		// The medal or rank number is centred at (48, 38), near the row's left end.
		imgMedal.setPosition(48, 38, Align.center);
		rowContainer.addActor(imgMedal);
		// names longer than 15 characters are cut and end with dots
		String userName = user.name;
		Label labelUserName = GUI.createLabel(
			LeaderboardConfig.FONT_TEXT,
			Util.getShortStringByLength(
				userName != null && userName.length() > 15 ? userName.substring(0, 15) + "..." : userName,
				10
			),
			ScreenLayout.colorWhite,
			LeaderboardConfig.FONT_SCALE);
		labelUserName.setOrigin(Align.center);
		labelUserName.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
		labelUserName.setAlignment(Align.left);
		labelUserName.setPosition(230, 45, Align.left);
		labelUserName.setWrap(true);
		rowContainer.addActor(labelUserName);
		Label labelUserScore = GUI.createLabel(
			LeaderboardConfig.FONT_TEXT,
			Util.convertMoneyToShortString(user.score),
			ScreenLayout.colorWhite,
			LeaderboardConfig.FONT_SCALE);
		labelUserScore.setOrigin(Align.center);
		labelUserScore.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
		labelUserScore.setAlignment(Align.right);
		// The score is right-aligned 30 units inside the row's right edge, while the name starts
		// at x 230.
		labelUserScore.setPosition(LeaderboardConfig.TABLE_ROW_SIZE.x - 30, 45, Align.right);
		labelUserScore.setWrap(true);
		rowContainer.addActor(labelUserScore);
		rowContainer.setPosition(0, 0, Align.center);
		// The group is 1.2 row heights tall, and a Table cell sizes a plain Group by its own width
		// and height, so each cell keeps a fifth of a row of spare space above the background.
		rowContainer.setSize(
				LeaderboardConfig.TABLE_ROW_SIZE.x,
				LeaderboardConfig.TABLE_ROW_SIZE.y * 1.2f);
		return rowContainer;
	}

	public Actor getImgMedal(User user) {
		// the current user's rank is shown one higher, without changing the shared user
		int rank = user.isCurrentUser ? user.rank + 1 : user.rank;
		// Example: a current user with rank 2 gets the third medal. Any rank outside 1 to 3,
		// including 0 or a negative value, falls through to a number label in the accent colour.
		if (rank == 1) {
			return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop1);
		} else if (rank == 2) {
			return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop2);
		} else if (rank == 3) {
			return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop3);
		}
		return GUI.createGroupLabel(LeaderboardConfig.FONT_TEXT,
			String.valueOf(rank),
			ScreenLayout.colorAccent,
			0.6f);
	}

	// get table row background
	public Image getImgTableRow(User user) {
		// The current user's row uses the highlighted row image, and every other row uses the
		// plain one.
		if (user.isCurrentUser) {
			return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableUserRow);
		}
		return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableRow);
	}

	public Image getSymbol() {
		if (LeaderboardConfig.GAME_LEADERBOARD_COINS.equals(this.currentRequestTagName)) {
			return new Image();
		}
		return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.star);
	}

	public void init() {
		initImages();
		initTable();
		initCurrentUserRow();
	}

	/**
	 * Builds the pinned row from LeaderboardData.dataLeaderboard.user, which must not be null.
	 */
	public void initCurrentUserRow() {
		User currentUser = LeaderboardData.dataLeaderboard.user;
		// The flag is set on the shared user object before createRow, so the row gets the
		// current-user background and the rank shifted by one; the flag stays set after this call.
		currentUser.isCurrentUser = true;
		Actor rowContainer = createRow(currentUser);
		// With TABLE_SIZE.y of 1000, the row centre is at y -395, which is 45 units below the
		// scroll area's bottom edge at -350.
		rowContainer.setPosition(
			0,
			-LeaderboardConfig.TABLE_SIZE.y / 2 + 105,
			Align.center);
		addActor(rowContainer);
		rowContainer.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				onUserRowClick.run();
			}
		});
	}

	public void initImages() {
	}

	/**
	 * Numbers the rows by list order and writes that rank into each shared User, overwriting any
	 * rank it already had; an empty list gives an empty scroll area.
	 */
	public void initTable() {
		Table tableRowContainer = new Table();
		int rank = 1;
		for (int rowIndex = 0; rowIndex < LeaderboardData.dataLeaderboard.leaderboard.size(); rowIndex++) {
			User user = LeaderboardData.dataLeaderboard.leaderboard.get(rowIndex).user;
			// The third entry gets rank 3 whatever its score, so the list order alone decides
			// which rows get medals.
			user.rank = rank;
			tableRowContainer.add(createRow(user));
			tableRowContainer.row();
			rank++;
		}
		ScrollPane scrollPane = new ScrollPane(tableRowContainer);
		// Scrolling is vertical only: the scroll bar is forced and overscroll is allowed on the y
		// axis, and both are off on x.
		scrollPane.setForceScroll(false, true);
		scrollPane.setFlickScroll(true);
		scrollPane.setOverscroll(false, true);

		Table tableContainer = new Table();
		tableContainer.add(scrollPane).row();
		tableContainer.setSize(
				LeaderboardConfig.TABLE_SIZE.x,
				LeaderboardConfig.TABLE_ROW_SIZE.y * 10.5f);
		// The container's bottom edge is anchored at -TABLE_SIZE.y/2 + 150, which is 45 units
		// above the centre of the pinned current-user row.
		tableContainer.setPosition(0, -LeaderboardConfig.TABLE_SIZE.y / 2 + 150, Align.bottom);
		addActor(tableContainer);
	}

	/**
	 * Stores the callback; this class does not run it itself.
	 */
	public void setOnTagChange(RunnableAction onTagChange) {
		this.onTagChange = onTagChange;
	}

	/**
	 * Takes effect on the next click, because the row's listener reads the field at click time.
	 */
	public void setOnUserRowClick(RunnableAction onUserRowClick) {
		this.onUserRowClick = onUserRowClick;
	}

}
