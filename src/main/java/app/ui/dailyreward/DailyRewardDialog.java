/*
 * Builds and animates a seven-day login reward dialog on the home screen. On construction,
 * initData reads the day amounts and the current streak from GameData, and init then builds the
 * dimmed backdrop, the sliding panel, the day grid, and the claim and close buttons. Pressing
 * claim opens an inner x2 panel. That panel credits the day's reward either directly or, after a
 * rewarded ad succeeds, at double the amount. Either way it marks the day claimed, plays the coin
 * fly and fades both panels out. show and hide move the panel between its resting spot 300 units
 * above centre and the screen centre.
 */
package app.ui.dailyreward;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.HomeScreen;
import app.ui.wallet.BackPanel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyRewardDialog extends Group{

	public HomeScreen screen;

	public Image titleImage;
	public Image background;
	public Label dailyGiftLabel;
	public List<DailyRewardDay> dayItems;
	public Group loginStreakLabel;
	public Group claimButton;

	public BackPanel closeButton;
	//DialogX2
	public Image x2TitleBackground;
	public Label x2TitleLabel;
	public Label x2MessageLabel;
	public Label amountLabel;
	public Group x2ClaimButton;
	public Group x2VideoButton;

	public ActorBackgroundOpacity dimBackground;
	public Group panel;

	public Group x2Panel;

	/**
	 * Panel background size. The title, login-streak and button offsets are measured from half of
	 * these values, so the panel's origin is its centre.
	 */
	public Vector2 panelSize = new Vector2(660, 860);

	public List<Integer> rewardAmounts;
	public List<String> rewardTypes;
	public List<String> rewardKeys;
	/**
	 * Taken from loginStreak and used as the 1-based day. The lookups at currentDay - 1 need it
	 * between 1 and the number of days, which is 1 to 7.
	 */
	public int currentDay;
	/**
	 * Amount offered in the x2 panel for the current day. The video path doubles it in place
	 * before crediting it.
	 */
	public Integer pendingReward;


	public DailyRewardDialog(HomeScreen screen)
	{
		this.screen = screen;
		initData();
		init();
	}

	public void addContent() {
		// Title image
		titleImage = GUI.createImage(Assets.dailyGiftAtlas.findRegion("title"), 600, 90);
		// The title sits 30 units below the panel's top edge: 860 / 2 - 30 = 400.
		titleImage.setPosition(0, panelSize.y / 2 - 30, Align.center);
		panel.addActor(titleImage);

		// Daily Reward label
		dailyGiftLabel = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("dailyGift"), ScreenLayout.colorWhite, 0.5f);
		dailyGiftLabel.setPosition(0, panelSize.y / 2 - 20, Align.center);
		panel.addActor(dailyGiftLabel);

		// Close button
		closeButton = new BackPanel();
		closeButton.setPosition(ScreenLayout.designWidth / 2f - 50, ScreenLayout.screenCenter.y - 60, Align.topRight);
		// Close button and the claim button use opposite conditions, so exactly one of them shows
		// when the dialog opens.
		closeButton.setVisible(GameData.getInstance().dailyRewardData.isClaimRewardToday);
		panel.addActor(closeButton);

		addDayItems();

		// The streak value is read once when the dialog is built, so this text does not refresh on
		// later opens.
		loginStreakLabel = GUI.createGroupLabel(Assets.outlineFont, String.format("%s: %s", Util.locale.get("loginStreak"), GameData.getInstance().dailyRewardData.loginStreak), 0.45f);
		loginStreakLabel.setPosition(0, - panelSize.y / 2 + 75, Align.center);
		panel.addActor(loginStreakLabel);

		claimButton = GUI.createButton (Assets.commonAtlas.findRegion("btnRed"), Util.getTextLocale("shopClaim"),ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
		// Centres the claim button on the panel's bottom edge, so half of it hangs below the
		// background.
		claimButton.setPosition(0, - panelSize.y / 2 - ScreenLayout.sizeWide.y / 2, Align.center);
		claimButton.setVisible(!GameData.getInstance().dailyRewardData.isClaimRewardToday);
		panel.addActor(claimButton);
	}

	/**
	 * Creates one DailyRewardDay per reward amount and stores them in day order. The claim
	 * handlers rely on that order when they call dayItems.get(currentDay - 1).
	 */
	public void addDayItems() {
		dayItems = new ArrayList<DailyRewardDay>();

		// The loop runs over rewardAmounts.size(), so rewardKeys must have at least as many
		// entries.
		for (int i = 0; i < rewardAmounts.size(); i++) {
			DailyRewardDay item = new DailyRewardDay(rewardKeys.get(i), rewardAmounts.get(i), i + 1);

			// Three items per row; the last day is centered on its own row
			item.setPosition(
					i == rewardAmounts.size() - 1 ? 0 : (i % 3 - 1) * 200,
							(1 - i / 3) * 200,
							Align.center);

			panel.addActor(item);
			dayItems.add(item);
		}
	}

	/**
	 * The close button closes the dialog. The claim button removes itself and opens the x2 panel, so the
	 * reward can only be taken from there.
	 */
	public void registerListeners()
	{
		SoundHelper.addClickEffect(closeButton,
				new RunnableAction() {
			@Override
			public void run() {
				hide();
			}});

		SoundHelper.addClickEffect(claimButton,
				new RunnableAction() {
			@Override
			public void run() {
				claimButton.remove();
				// Removing claimButton means it can no longer be pressed for this dialog instance.
				showX2Dialog();
			}});
	}

	/**
	 * Builds a fresh x2 overlay inside panel, fixes pendingReward for the current day, and wires
	 * the plain-claim and video-claim buttons.
	 */
	public void showX2Dialog() {

		// Drops any overlay left by an earlier call so that repeated opens do not stack panels.
		if(x2Panel != null)
			x2Panel.remove();

		pendingReward = rewardAmounts.get(currentDay - 1);

		// Dialog x2
		x2Panel = new Group();
		// Because x2Panel sits at panel's centre, its children use the same centred coordinates as
		// the main panel's content.
		x2Panel.setPosition(0f, 0f, Align.center);
		panel.addActor(x2Panel);

		// Background
		ActorBackgroundOpacity x2Background = new ActorBackgroundOpacity(-ScreenLayout.designWidth / 2f, -ScreenLayout.designHeight / 2f,
				ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.9f));
		x2Panel.addActor(x2Background);

		// Title background
		x2TitleBackground = GUI.createImage(Assets.commonAtlas.findRegion("titleScreenSmall"));
		x2TitleBackground.setPosition(0, panelSize.y / 2 + ScreenLayout.sizeSmall.y / 2 - 70, Align.center);
		x2Panel.addActor(x2TitleBackground);

		// Title
		x2TitleLabel = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("X2DailyGiftTitle"), ScreenLayout.colorAccent, 0.65f);
		x2TitleLabel.setPosition(0, panelSize.y / 2 + ScreenLayout.sizeSmall.y / 2 - 70, Align.center);
		x2Panel.addActor(x2TitleLabel);

		// Message
		x2MessageLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("x2DailyGiftMessage"), Color.WHITE, 0.8f);
		x2MessageLabel.setPosition(0, 75f, Align.center);
		x2MessageLabel.setAlignment(Align.center);
		x2Panel.addActor(x2MessageLabel);

		// Amount
		amountLabel = GUI.createLabel(Assets.outlineFont,
				String.format("+%s", Util.convertMoneyToString(pendingReward)), Color.YELLOW, 0.8f);
		amountLabel.setPosition(0, -50, Align.center);
		x2Panel.addActor(amountLabel);

		// Claim button
		x2ClaimButton = GUI.createButton (Assets.commonAtlas.findRegion("btnGreen"), Util.locale.get("shopClaim"),ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
		x2ClaimButton.setPosition(-140, - panelSize.y / 2 - ScreenLayout.sizeWide.y / 2 + 20, Align.center);
		x2Panel.addActor(x2ClaimButton);

		// x2 Video button
		x2VideoButton = GUI.createButton (Assets.commonAtlas.findRegion("btnBlue"),
				String.format("%s x%s", Util.locale.get("viewVideo"), 2), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.35f);
		x2VideoButton.setPosition(140, - panelSize.y / 2 - ScreenLayout.sizeWide.y / 2 + 20, Align.center);
		x2Panel.addActor(x2VideoButton);
		Image videoIcon = GUI.createImage(Assets.commonAtlas.findRegion("btnVideo"));
		// The video icon sits at x=230, to the right of the video button's centre at x=140.
		videoIcon.setPosition(230, -panelSize.y / 2 - ScreenLayout.sizeWide.y / 2 + 55, Align.center);
		x2Panel.addActor(videoIcon);

		// The close button stays hidden while the x2 panel is up and is shown again after either claim
		// path.
		closeButton.setVisible(false);
		SoundHelper.addClickEffect(x2ClaimButton, 
				new RunnableAction() {
			@Override
			public void run() {
				// amount captures the value before claimReward runs, and that same value is used
				// for the wallet credit and the coin fly.
				final Integer amount = pendingReward;
				GameData.getInstance().dailyRewardData.claimReward();
				// Reward type picks the currency; a type other than COIN or DIAMOND credits
				// nothing.
				if(rewardTypes.get(currentDay - 1).equals("COIN")) {
					GameData.getInstance().userData.changeWallet(amount);
				} else if(rewardTypes.get(currentDay - 1).equals("DIAMOND")) {
					GameData.getInstance().userData.changeDiamonds(amount);
				}
				closeButton.setVisible(true);
				dayItems.get(currentDay - 1).markClaimed();
				x2ClaimButton.remove();
				screen.showCoinFly(amount);
				// hide fades the whole dialog while hideDialogX2 separately fades the overlay, so
				// both end up invisible.
				hide();
				hideDialogX2();
			}
		});

		SoundHelper.addClickEffect(x2VideoButton, new RunnableAction(){
			@Override
			public void run() {
				try{
					// Takes a success callback and a failure callback. Only the first credits the
					// player, and the second only shows a message.
					PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
						@Override
						public void run() {
							// Example: a 100-coin day becomes 200, and 200 is credited and shown
							// in the coin fly.
							pendingReward *= 2;
							GameData.getInstance().dailyRewardData.claimReward();
							if(rewardTypes.get(currentDay - 1).equals("COIN")) {
								GameData.getInstance().userData.changeWallet(pendingReward);
							} else if(rewardTypes.get(currentDay - 1).equals("DIAMOND")) {
								GameData.getInstance().userData.changeDiamonds(pendingReward);
							}
							closeButton.setVisible(true);
							dayItems.get(currentDay - 1).markClaimed();
							x2VideoButton.remove();
							screen.showCoinFly(pendingReward);
							hide();
							hideDialogX2();
						}
					}, new Runnable() {
						@Override
						public void run() {
							screen.showFloatingText(Util.locale.get("adFailMessage"));
						}
					});

				}catch (Exception e){
					// Shown when showRewardedAds throws instead of calling either callback.
					screen.showFloatingText(Util.locale.get("adCanNotLoadMessage"));
				}
			}
		});
	}

	/**
	 * Fades the dim layer and panel over 0.3 s while the panel slides back up 300 units. The
	 * dialog is set invisible only after the slide finishes, and the next show starts again from
	 * that raised spot.
	 */
	public void hide() {
		dimBackground.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
		panel.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
		panel.addAction(Actions.sequence(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300f, Align.center, 0.3f, Interpolation.fastSlow), new RunnableAction() {
			@Override
			public void run() {
				setVisible(false);
			}
		}));
	}

	public void hideDialogX2() {
		// The first alpha runs alongside the sequence below, so visibility is switched off only
		// after the second 0.3 s fade ends.
		x2Panel.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
		x2Panel.addAction(Actions.sequence(
				Actions.alpha(0f, 0.3f),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						x2Panel.setVisible(false);
					}
				})
				));
	}

	/**
	 * dimBackground is added before panel, and background before addContent, so later actors draw
	 * on top. registerListeners must follow addContent because it needs closeButton and
	 * claimButton to exist.
	 */
	public void init() {
		dimBackground = new ActorBackgroundOpacity(
				ScreenLayout.designWidth, 
				ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));

		dimBackground.setPosition(
				ScreenLayout.screenCenter.x, 
				ScreenLayout.screenCenter.y, 
				Align.center);

		this.addActor(dimBackground);

		panel = new Group();
		// Starts 300 units above centre; show slides it down from here.
		panel.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300f, Align.center);
		this.addActor(panel);

		background = GUI.createImage(Assets.dialogTexture, panelSize.x, panelSize.y);
		background.setPosition(0, 0, Align.center);
		panel.addActor(background);

		addContent();

		registerListeners();

		this.setVisible(false);
	}

	/**
	 * Fills three parallel lists that are all indexed by day - 1: amounts from remote config, the
	 * currency type, and the key passed to each DailyRewardDay.
	 */
	public void initData() {
		rewardAmounts = new ArrayList<>(Arrays.asList(
				GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_1,
				GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_2,
				GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_3,
				GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_4,
				GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_5,
				GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_6,
				GameData.getInstance().remoteConfigData.DAILY_REWARD_DAY_7_DIAMOND
				));

		rewardTypes = new ArrayList<>(Arrays.asList(
				"COIN",
				"COIN",
				"COIN",
				"COIN",
				"COIN",
				"COIN",
				"DIAMOND"
				));
		rewardKeys = new ArrayList<>(Arrays.asList(
				"day1",
				"day2",
				"day3",
				"day4",
				"day5",
				"day6",
				"day7"
				));

		currentDay = GameData.getInstance().dailyRewardData.loginStreak;
	}

	/**
	 * Makes the dialog visible, then fades in the dim layer and panel over 0.3 s while sliding the
	 * panel from its raised spot to the screen centre.
	 */
	public void show(){
		setVisible(true);

		dimBackground.addAction(Actions.alpha(1f, 0.3f,Interpolation.sine));
		panel.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
		panel.addAction(Actions.moveToAligned(
				ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y,
				Align.center, 0.3f, Interpolation.fastSlow));
	}
}
