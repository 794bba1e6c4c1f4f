/*
 * Draws a compact user summary around its own origin: the rank as "#n" above, a randomly chosen
 * avatar in the centre, and on the right the user's name with a coin icon and short score below
 * it. init runs initElements, initEvents and initData, and only initElements adds anything. A null
 * user leaves the group empty. A user with a non-empty token gets the rank and name tinted.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.Assets;
import app.game.ScreenLayout;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;
import core.sdk.leaderboard.data.User;

public class GroupUserAround extends Group implements IGroupCommon {

	/**
	 * Static, so changing it affects the layout of every instance built afterwards; the two values
	 * form the 80 by 80 box the other elements are placed around.
	 */
	public static float width = 80;
	public static float height = 80;
	public User user;

	public GroupUserAround(User user) {
		this.user = user;
		init();
	}

	@Override
	public void init() {
		initElements();
		initEvents();
		initData();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initElements() {
		// Any exception stops the build at that point, and the actors added before it stay, so the
		// group can be partly built; a null rank fails on the first label and leaves the group
		// empty.
		try {
			if (user != null) {
				/**
				 * rank
				 */
				Label labelUserRank = GUI.createLabel(Assets.outlineFont, "#" + this.user.rank.toString(), 0.4f);
				labelUserRank.setAlignment(Align.center);
				// With height 80, the rank is centred at y 50, above the 65 by 65 avatar that
				// spans y -32.5 to 32.5.
				labelUserRank.setPosition(0, height / 2 + 10, Align.center);

				addActor(labelUserRank);

				/**
				 * avatar
				 */
				int indexAvatar = Util.getRandomNumberInRange(ScreenLayout.firstAvatarNumber, ScreenLayout.lastAvatarNumber);
				Actor imgAvatarPlaceHolder = GUI.createImage(Assets.avatarAtlas.findRegion(String.valueOf(indexAvatar)),
						65, 65);
				imgAvatarPlaceHolder.setPosition(0, 0, Align.center);
				addActor(imgAvatarPlaceHolder);

				/**
				 * score
				 */
				Actor imgCoin = GUI.createImage(Assets.commonAtlas.findRegion("coin"), 30, 30);
				imgCoin.setPosition(width / 2, -height / 2 + 20, Align.left);
				addActor(imgCoin);

				Label labelUserPoint = GUI.createLabel(Assets.outlineFont,
						Util.convertMoneyToShortString(user.score),
						0.35f);
				labelUserPoint.setAlignment(Align.left);
				// The coin and name start at x 40, right of the avatar, and the score follows the
				// coin. The score is at y -20 and the name at y 10.
				labelUserPoint.setPosition(width / 2 + 35, -height / 2 + 20, Align.left);
				labelUserPoint.setColor(ScreenLayout.colorAccent);
				addActor(labelUserPoint);

				/**
				 * user name
				 */
				Label labelUserName = GUI.createLabel(Assets.outlineFont,
						Util.getShortStringByLength(user.name, 5),
						0.35f);

				labelUserName.setAlignment(Align.left);
				labelUserName.setPosition(width / 2, height / 2 - 30, Align.left);
				addActor(labelUserName);

				// A null or empty token keeps the default label colours.
				if (user.token != null && !user.token.isEmpty()) {
					labelUserRank.setColor(ScreenLayout.colorTint);
					labelUserName.setColor(ScreenLayout.colorTint);
				}

			}
		} catch (Exception e) {
			// failures while building the elements are ignored
		}

	}

	@Override
	public void initEvents() {
	}

}
