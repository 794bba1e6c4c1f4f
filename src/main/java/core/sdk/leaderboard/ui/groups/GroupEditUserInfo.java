/*
 * Builds a full-screen name-entry overlay centered on LeaderboardConfig.TABLE_POSITION. It stacks
 * a near-opaque black backdrop, a row image, a prompt label, a text field and a green Close
 * button. Pressing Close plays the touch effect, then hides the overlay, saves the typed name both
 * to local user data and through LeaderboardService, and finally runs onClose. The constructor
 * builds everything once through init, which sets x and y before initTextField places the field
 * relative to them.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.ScreenLayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupEditUserInfo extends GroupLeaderboardLoading {
	/**
	 * Center point copied from LeaderboardConfig.TABLE_POSITION in init; every child is placed by
	 * offsets from it.
	 */
	public float x;
	public float y;
	public TextField textField;

	/**
	 * No-op default, so Close always has a callback to run even if setOnCloseEvent is never
	 * called.
	 */
	public RunnableAction onClose = new RunnableAction() {
		@Override
		public void run() {
		}
	};

	public GroupEditUserInfo() {
		init();
	}

	public void hide() {
		this.setVisible(false);
	}

	public void init() {
		Vector2 positionComponent = LeaderboardConfig.TABLE_POSITION;
		x = positionComponent.x;
		y = positionComponent.y;
		ActorBackgroundOpacity imgOpacity = new ActorBackgroundOpacity(0, 0, ScreenLayout.designWidth,
				ScreenLayout.designHeight, new Color(0, 0, 0, 0.95f));

		Actor bg = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableRow);
		// The row spans the design width minus 50, leaving a margin, with a fixed height of 300.
		bg.setSize(ScreenLayout.designWidth - 50, 300);
		bg.setPosition(x, y, Align.center);

		Actor lbTitle = GUI.createLabel(LeaderboardConfig.FONT_TEXT, "Please enter your name :-): ", Color.WHITE, 0.5f);
		lbTitle.setPosition(x, y + 100, Align.center);

		TextureAtlas.AtlasRegion atlasRegionBtnGreen = LeaderboardResource.getInstance().commonAtlas.findRegion("btnGreen");
		Vector2 sizeWide = ScreenLayout.sizeWide;
		final Group btnClose = GUI.createButton(atlasRegionBtnGreen, "Close", sizeWide.x, sizeWide.y,
				LeaderboardConfig.FONT_TEXT, 0.7f, 0, 0);
		// The button sits 250 units below the center, under the text field, which sits at the
		// center height.
		btnClose.setPosition(x, y - 250, Align.center);
		btnClose.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The touch effect runs first, and the hide-and-save step starts only after it
				// finishes; each tap queues its own sequence on the button.
				btnClose.addAction(Actions.sequence(Tweens.touchEffect(), new RunnableAction() {
					@Override
					public void run() {
						hide();
						// The name is stored locally too, so the start-up name upload keeps it.
						GameData.getInstance().userData.updateName(textField.getText());
						LeaderboardService.updateCurrentUserName(textField.getText());
						// Runs only after both name updates have been issued, so a caller reacting
						// here acts after the new name was passed on.
						onClose.run();
					}
				}));
			};
		});

		// Add order is draw order: the backdrop sits beneath the row, button and label, and the
		// text field, added last in initTextField, draws on top of all.
		addActor(imgOpacity);
		addActor(bg);
		addActor(btnClose);
		addActor(lbTitle);
		this.initTextField();

	}

	public void initTextField() {
		// Changes the scale of the shared skin's default-font, so every widget using that skin
		// font is affected, not only this field.
		LeaderboardConfig.skin.getFont("default-font").getData().setScale(0.8f, 0.8f);

		textField = new TextField("", LeaderboardConfig.skin);
		textField.setPosition(x - 235, y, Align.center);
		textField.setSize(ScreenLayout.designWidth - 100, 100);
		textField.setMaxLength(15);

		// Replaces the on-screen keyboard with the platform text-input dialog, prefilled with the
		// field's current text; a confirmed entry overwrites the field and cancel leaves it as it
		// was.
		textField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
			@Override
			public void show(boolean visible) {
				Input.TextInputListener listener = new Input.TextInputListener() {

					@Override
					public void input(String text) {
						textField.setText(text);
					}

					@Override
					public void canceled() {

					}

				};
				Gdx.input.getTextInput(listener, "Enter your name: ", textField.getText(), "");
			}
		});
		addActor(textField);
	}

	/**
	 * Replaces the callback run after Close; it must be set before the user can press Close to
	 * take effect on that press.
	 */
	public void setOnCloseEvent(RunnableAction event) {
		this.onClose = event;

	}

	public void show() {
		this.setVisible(true);

	}

}
