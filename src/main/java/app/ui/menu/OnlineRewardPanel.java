/*
 * Shows a timed online reward in a dialog: once enough time has passed since the last claim it
 * offers an amount to claim, otherwise it shows a live countdown to the next claim. refresh picks
 * the view by comparing elapsed milliseconds with the remote countdown. Both views rebuild
 * rewardGroup, so only one is on screen. Claiming pays the amount, or the amount times the remote
 * multiplier after a rewarded video. It then tells the home screen to refresh and sets a coin-fly
 * effect to run when the panel closes.
 */
package app.ui.menu;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.HomeScreen;
import app.ui.wallet.DialogPanel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class OnlineRewardPanel extends DialogPanel {

    public HomeScreen screen;
    public Group rewardGroup;
    public Label messageLabel;
    public Label rewardLabel;
    public Label countdownLabel;
    public Group claimButton;
    public Group videoButton;
    public Image videoIcon;

    /**
     * Base money times one plus the reward counter, fixed at construction: a base of 100 and a
     * counter of 2 give 300.
     */
    public double rewardAmount;

    public OnlineRewardPanel(HomeScreen screen) {
        super();
        this.screen = screen;
        this.rewardAmount = GameData.getInstance().remoteConfigData.ONLINE_REWARD_BASE_MONEY * (1 + GameData.getInstance().onlineRewardData.getRewardCounter);
        this.refresh();
    }

    public void showReward() {
        // Drops the previous view group, reward or countdown, before building the new one so the
        // two never stack.
        if (this.rewardGroup != null) {
            this.rewardGroup.remove();
        }

        this.rewardGroup = new Group();
        this.content.addActor(this.rewardGroup);

        messageLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("givemoney"), Color.WHITE, 0.5f);
        messageLabel.setPosition(0, 75, Align.center);
        messageLabel.setAlignment(Align.center);
        this.rewardGroup.addActor(messageLabel);

        this.rewardLabel = GUI.createLabel(Assets.outlineFont, String.format("+%s", Util.convertMoneyToString(this.rewardAmount)), ScreenLayout.colorAccent, 0.8f);
        this.rewardLabel.setPosition(0, -50, Align.center);
        this.rewardGroup.addActor(this.rewardLabel);

        this.claimButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"), Util.locale.get("free"), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        // Buttons sit 140 units left and right of center, their top edges 40 units below the
        // panel's bottom edge.
        this.claimButton.setPosition(-140, -this.panelSize.y / 2f - ScreenLayout.sizeWide.y / 2f - 40, Align.center);
        this.rewardGroup.addActor(this.claimButton);

        this.videoButton = GUI.createButton(Assets.commonAtlas.findRegion("btnBlue"), String.format("%s x%s", Util.locale.get("viewVideo"), GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.35f);
        this.videoButton.setPosition(140, -this.panelSize.y / 2f - ScreenLayout.sizeWide.y / 2f - 40, Align.center);
        this.rewardGroup.addActor(this.videoButton);

        this.videoIcon = GUI.createImage(Assets.commonAtlas.findRegion("btnVideo"));
        this.videoIcon.setPosition(230, -this.panelSize.y / 2f - ScreenLayout.sizeWide.y / 2f, Align.center);
        this.rewardGroup.addActor(this.videoIcon);

        SoundHelper.addClickEffect(this.claimButton, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().userData.changeWallet(rewardAmount);
                screen.refreshOnlineReward();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_online_reward");

                // Set before hide() so the coin-fly for the claimed amount is in place when the
                // panel closes.
                onClose = new Runnable() {
                    @Override
                    public void run() {
                        screen.showCoinFly(rewardAmount);
                    }
                };

                hide();
            }
        });

        SoundHelper.addClickEffect(this.videoButton, new RunnableAction() {
            @Override
            public void run() {
                try {
                    // The first runnable runs when the ad reward is granted and pays the amount
                    // times the multiplier; the second shows a failure message. An exception
                    // thrown while starting the ad is caught below and shows a different message.
                    PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                        @Override
                        public void run() {
                            GameData.getInstance().userData.changeWallet(rewardAmount * GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER);
                            screen.refreshOnlineReward();
                            PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_online_reward");

                            onClose = new Runnable() {
                                @Override
                                public void run() {
                                    screen.showCoinFly(rewardAmount * GameData.getInstance().remoteConfigData.ONLINE_REWARD_MULTIPLIER);
                                }
                            };

                            hide();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            screen.showFloatingText(Util.locale.get("adFailMessage"));
                        }
                    });
                } catch (Exception e) {
                    screen.showFloatingText(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });
    }

    public void refresh() {
        this.titleLabel.setText(Util.getTextLocale("onlineReward"));

        // The reward is ready once now minus the last claim time, both in milliseconds, reaches
        // the countdown: a countdown of 600000 with 600000 or more elapsed shows the reward.
        if (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward >= GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN) {
            this.showReward();
        }
        else {
            this.showCountdown();
        }
    }

    public void showCountdown() {
        if (this.rewardGroup != null) {
            this.rewardGroup.remove();
        }

        this.rewardGroup = new Group();
        this.content.addActor(this.rewardGroup);

        messageLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("nextRewardOn"), Color.WHITE, 0.5f);
        messageLabel.setPosition(0, 75, Align.center);
        messageLabel.setAlignment(Align.center);
        this.rewardGroup.addActor(messageLabel);

        // Remaining milliseconds: a countdown of 600000 with 150000 elapsed leaves 450000.
        long countDownValue = GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);

        this.countdownLabel = GUI.createLabel(Assets.outlineFont, String.format("+%s", Util.convertMillisToMinuteAndSecond(countDownValue)), ScreenLayout.colorAccent, 0.8f);
        this.countdownLabel.setPosition(0, -50, Align.center);
        this.rewardGroup.addActor(this.countdownLabel);

        startCountdown();
    }

    public void startCountdown() {
        // Ticks every second; once the countdown runs out the reward view is shown and the timer stops
        Timer timer = new Timer();
        // Runs once at once, then every second; each call makes its own Timer, and only this task
        // stops it.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                long countDownValue = GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);

                // Only a value below zero switches to the reward view; at exactly zero the label
                // just shows the last tick.
                if (countDownValue < 0) {
                    showReward();
                    timer.stop();
                }

                updateCountdown(countDownValue);
            }
        }, 0f, 1f);
    }

    /**
     * Formats the remaining milliseconds as minutes and seconds into the label made by
     * showCountdown, so that label must exist first.
     */
    public void updateCountdown(long countDownValue) {
        this.countdownLabel.setText(Util.convertMillisToMinuteAndSecond(countDownValue));
    }

}
