/*
 * Builds the main menu on a scene2d stage: the constructor stores a static instance and runs init,
 * which creates three stage-level groups, builds the background, top bar, middle play panel and
 * bottom menu, adds the popups and lucky spinner, and then checks the daily reward. Each button is
 * a Group of images and a label. SoundHelper click handlers either open a popup or ask the screen
 * proxy or MainGame to change screen, and most of them log an analytics event first. Reward state
 * comes from the GameData singleton and is compared against remote config limits. The init steps
 * must run in order, because later steps add to groups that earlier steps create.
 */
package app.screens;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.luckyspinner.GroupLuckySpinner;
import core.sdk.luckyspinner.events.IEventGroupLuckySpinner;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

import app.game.Assets;
import app.game.MainGame;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.ui.dailyreward.DailyRewardDialog;
import app.ui.menu.CardsBackground;
import app.ui.menu.MoreGamesPanel;
import app.ui.menu.OnlineRewardPanel;
import app.ui.menu.PlayOfflineButton;
import app.ui.menu.PlayOnlineButton;
import app.ui.menu.SettingsDialog;
import app.ui.wallet.DialogPanel;
import app.ui.wallet.PlayerInfoPanel;
import app.ui.wallet.WinEffect;

/**
 * Implements IEventGroupLuckySpinner so the spinner can report alerts back here, where they are
 * shown as floating text.
 */
public class HomeScreen extends BaseGdxScreen implements IEventGroupLuckySpinner {
    /**
     * Overwritten by each constructor call, so it holds the most recently built HomeScreen and
     * stays null until one is built.
     */
    public static HomeScreen instance;
    public IScreenProxy screenProxy;

    /**
     * backgroundGroup, mainGroup and overlayGroup are created in initGroups. topGroup, middleGroup
     * and bottomMenu are created later inside mainGroup, so they are null until their init methods
     * have run.
     */
    public Group backgroundGroup, mainGroup, middleGroup, topGroup, bottomMenu, overlayGroup;


    public PlayOfflineButton playOfflineButton;
    public PlayOnlineButton playOnlineButton;
    public Image background;
    public GroupLuckySpinner luckySpinner;

    public PlayerInfoPanel playerInfo;
    public Group settingsButton;


    public Group dailyRewardButton;
    public DailyRewardDialog dailyRewardPopup;

    public Group shopButton, achieveButton, rankButton, spinButton, rewardButton, moreGameButton;
    public MoreGamesPanel moreGamePopup;
    public SettingsDialog settingsPopup;

    public HomeScreen(IScreenProxy screenProxy) {
        this.screenProxy = screenProxy;
        // Assigned before init() so the static reference is already set while the elements are
        // being built.
        instance = this;
        init();
    }

    public static HomeScreen getInstance() {
        return instance;
    }

    public void initLayout() {
    }

    public void initData() {
    }


    /**
     * Adds the label straight to the stage, so it draws above every actor added before it. Over
     * roughly 2.2 s it fades in during 0.2 s while rising 20 units in 0.5 s, waits 1.5 s, fades
     * out in 0.2 s, and then removes itself.
     */
    public void showFloatingText(String text) {
        Label label = GUI.createLabel(Assets.outlineFont, text, Color.WHITE, 0.5f);
        label.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        // Hidden until the action sets alpha to 0 and then makes it visible, so the label never
        // draws at full opacity before its fade-in starts.
        label.setVisible(false);
        stage.addActor(label);
        label.addAction(Actions.parallel(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.alpha(1f, 0.2f)), Actions.sequence(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 20, Align.center, 0.5f, Interpolation.sine), Actions.delay(1.5f), Actions.alpha(0f, 0.2f), new RunnableAction() {
            @Override
            public void run() {
                // The enclosing actions pass their actor down to this runnable, so actor is the
                // label, and removing it frees it from the stage once the animation ends.
                actor.remove();
            }
        })));
    }

    /**
     * Does nothing when today's reward is already claimed. Otherwise the popup opens after a 0.01
     * s delay on topGroup, which runs on a later frame once the stage is acting rather than during
     * construction. This needs topGroup and dailyRewardPopup, which is why init calls it last.
     */
    public void checkDailyReward() {
        if (!GameData.getInstance().dailyRewardData.isClaimRewardToday) {
            topGroup.addAction(Actions.sequence(
                    Actions.delay(0.01f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            dailyRewardPopup.show();
                            SoundHelper.playEffect(Assets.openRewardSound);
                        }
                    })
            ));
        }
    }

    /**
     * A counter strictly greater than ONLINE_REWARD_MAX_COUNTER greys the button and removes its
     * listeners, so clicks stop doing anything. A counter equal to the maximum still leaves it
     * active.
     */
    public void refreshOnlineReward() {
        GameData.getInstance().onlineRewardData.getReward();
        if (GameData.getInstance().onlineRewardData.getRewardCounter > GameData.getInstance().remoteConfigData.ONLINE_REWARD_MAX_COUNTER) {
            rewardButton.setColor(new Color(0x777777FF));
            rewardButton.clearListeners();
        }
        // Stops any shake started by Tweens.shakeAndJump and puts back the rotation and position
        // set in initTopButtons. These values must match the ones used there.
        rewardButton.clearActions();
        rewardButton.setRotation(0);
        rewardButton.setPosition(ScreenLayout.designWidth / 2f - 70f, -240, Align.center);
    }

    public void openTutorial() {
        screenProxy.goTutorialScreen();
    }

    /**
     * Groups come first because every later step adds actors to them.
     */
    public void init() {
        initGroups();
        initElements();
        initLayout();
        initData();
        checkDailyReward();
    }


    /**
     * The background is made 10 units larger than the design size and centred, so its edges stay
     * off screen. It lives in backgroundGroup, which stays at the stage origin, so it is placed at
     * the absolute screenCenter.
     */
    public void initElements() {
        background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        background.setSize(ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        backgroundGroup.addActor(background);

        ActorParticleEffect flickerEffect = new ActorParticleEffect(Assets.flickerParticle, true);
        flickerEffect.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y);
        backgroundGroup.addActor(flickerEffect);

        initTopButtons();
        initMiddlePanel();
        initBottomMenu();

        // The popups are added to the stage after mainGroup and overlayGroup, so they draw above
        // the menu. The lucky spinner goes into mainGroup instead.
        initSettingsPopup();
        initMoreGamePopup();
        initLuckySpinner();
        initDailyRewardPopup();


    }

    public void initDailyRewardPopup() {
        dailyRewardPopup = new DailyRewardDialog(this);
        stage.addActor(dailyRewardPopup);
    }

    /**
     * Creates and adds a fresh OnlineRewardPanel on every call, unlike the other popups, which are
     * built once and reused.
     */
    public void showVideoRewardPopup() {
        DialogPanel popup = new OnlineRewardPanel(this);
        stage.addActor(popup);
        popup.show();
    }

    public void initLuckySpinner() {
        luckySpinner = new GroupLuckySpinner(this);
        mainGroup.addActor(luckySpinner);
    }

    public void initMoreGamePopup() {
        moreGamePopup = new MoreGamesPanel(this);
        stage.addActor(moreGamePopup);
    }

    public void initSettingsPopup() {
        settingsPopup = new SettingsDialog(this);
        stage.addActor(settingsPopup);
    }

    /**
     * Runs only while notifyData.isNotifyChristmas is false. The tooltip is a child of shopButton,
     * placed (60, 70) from the button's centre so it moves with the button. The caller must have
     * created shopButton first.
     */
    public void showChristmasNotice() {
        if (!GameData.getInstance().notifyData.isNotifyChristmas) {
            Group groupNotify = new Group();
            groupNotify.setPosition(60, 70, Align.center);
            shopButton.addActor(groupNotify);

            Image noticeImage = GUI.createImage(Assets.commonAtlas.findRegion("tooltip"), 250, 80);
            noticeImage.setPosition(0, 0, Align.bottom);
            groupNotify.addActor(noticeImage);

            Label lblContent = GUI.createLabel(Assets.outlineFont, Util.locale.get("contentNotiChristmas"), 0.3f);
            // Places the text 60% of the way up the tooltip image, measured from its bottom edge,
            // which sits at the group origin.
            lblContent.setPosition(0, noticeImage.getHeight() * 0.6f, Align.center);
            groupNotify.addActor(lblContent);

            // Starts at scale 0 so nothing shows during the first 2.2 s. Each loop then scales up
            // over 0.3 s while wobbling through six 0.05 s rotations, holds for 2 s, shrinks over
            // 0.3 s and rests for 0.5 s, giving a 3.1 s cycle.
            groupNotify.setScale(0);
            groupNotify.addAction(Actions.sequence(Actions.delay(2.2f),
                    Actions.forever(Actions.sequence(
                            Actions.parallel(
                                    Actions.scaleTo(1f, 1f, 0.3f),
                                    Actions.sequence(Actions.rotateTo(3, 0.05f), Actions.rotateTo(-3, 0.05f), Actions.rotateTo(3, 0.05f), Actions.rotateTo(3, 0.05f), Actions.rotateTo(-3, 0.05f), Actions.rotateTo(0, 0.05f))
                            ),
                            Actions.delay(2f),
                            Actions.scaleTo(0f, 0f, 0.3f),
                            Actions.delay(0.5f)
                    ))
            ));
        }
    }

    /**
     * Spinner messages reuse the same floating label as the rest of the screen.
     */
    @Override
    public void onGroupLuckySpinnerAlert(String text) {
        showFloatingText(text);
    }

    /**
     * mainGroup sits on ScreenLayout.screenCenter, so child positions are offsets from that point.
     * Half of designHeight reaches the top edge, and half of PANEL_SIZE.y is taken off that.
     */
    public void initTopButtons() {

        topGroup = new Group();
        topGroup.setPosition(0f, ScreenLayout.designHeight / 2f - PlayerInfoPanel.PANEL_SIZE.y / 2f, Align.center);
        mainGroup.addActor(topGroup);

        playerInfo = new PlayerInfoPanel();
        playerInfo.setPosition(0, 0, Align.center);
        topGroup.addActor(playerInfo);

        settingsButton = new Group();
        // Offsets are from the centre of topGroup, so designWidth / 2 minus 55 puts the settings
        // button near the right edge.
        settingsButton.setPosition(ScreenLayout.designWidth / 2f - 55, 20, Align.center);
        Image imgPad = GUI.createImage(Assets.commonAtlas.findRegion("padRight"));
        imgPad.setPosition(0, 0, Align.center);
        settingsButton.addActor(imgPad);
        Image settingsIcon = GUI.createImage(Assets.commonAtlas.findRegion("btnSetting"));
        settingsButton.addActor(settingsIcon);
        topGroup.addActor(settingsButton);

        dailyRewardButton = new Group();
        dailyRewardButton.setPosition(ScreenLayout.designWidth / 2f - 70, -110, Align.center);
        Image imgBack = GUI.createImage(Assets.commonAtlas.findRegion("rectBackground"));
        imgBack.setPosition(0, 0, Align.center);
        dailyRewardButton.addActor(imgBack);
        Image imgIcon = GUI.createImage(Assets.commonAtlas.findRegion("dailyReward"));
        imgIcon.setPosition(0, 10, Align.center);
        dailyRewardButton.addActor(imgIcon);
        Label lblDailyReward = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("daily"), 0.4f);
        lblDailyReward.setAlignment(Align.center);
        lblDailyReward.setPosition(0, -40, Align.center);
        dailyRewardButton.addActor(lblDailyReward);
        topGroup.addActor(dailyRewardButton);

        rewardButton = new Group();
        // The same position that refreshOnlineReward restores after a shake.
        rewardButton.setPosition(ScreenLayout.designWidth / 2f - 70, -240, Align.center);
        Image imgRectBackground = GUI.createImage(Assets.commonAtlas.findRegion("rectBackground"));
        imgRectBackground.setPosition(0, 0, Align.center);
        rewardButton.addActor(imgRectBackground);
        Image imgFreeCoin = GUI.createImage(Assets.commonAtlas.findRegion("freeCoin"));
        imgFreeCoin.setPosition(0, 10, Align.center);
        rewardButton.addActor(imgFreeCoin);
        Label lblReward = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("reward"), 0.4f);
        lblReward.setAlignment(Align.center);
        lblReward.setPosition(0, -40, Align.center);
        rewardButton.addActor(lblReward);
        topGroup.addActor(rewardButton);
        // Bound before the limit test below, so that its clearListeners removes it.
        SoundHelper.addClickEffect(rewardButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_watch_video");
                showVideoRewardPopup();
            }
        });

        // Uses the same strict greater-than limit as refreshOnlineReward.
        if (GameData.getInstance().onlineRewardData.getRewardCounter > GameData.getInstance().remoteConfigData.ONLINE_REWARD_MAX_COUNTER) {
            rewardButton.setColor(new Color(0x777777FF));
            rewardButton.clearListeners();
        } else {
            // Compares elapsed milliseconds with the countdown. For example, with
            // lastTimeToGetReward at 10000, the current time at 70000 and a countdown of 60000,
            // the difference of 60000 is not less than 60000, so the button shakes.
            boolean countdownOver = System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward >= GameData.getInstance().remoteConfigData.ONLINE_REWARD_COUNTDOWN;
            if (countdownOver) {
                //shake gift
                Tweens.shakeAndJump(rewardButton);
            }
        }


        SoundHelper.addClickSoundListener(playerInfo, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_click_player");
                screenProxy.goUserInfo();
            }
        });


        SoundHelper.addClickEffect(settingsButton, new RunnableAction() {
            @Override
            public void run() {
                settingsPopup.show();
            }
        });
        SoundHelper.addClickEffect(dailyRewardButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_daily_gift");
                dailyRewardPopup.show();
            }
        });


    }

    /**
     * bottomMenu sits on the bottom edge of the design area, so child y values are heights above
     * that edge. The four buttons sit 92 up, and the more-games button sits a quarter of
     * designHeight up.
     */
    public void initBottomMenu() {
        bottomMenu = new Group();
        bottomMenu.setPosition(0, -ScreenLayout.designHeight / 2f, Align.center);
        mainGroup.addActor(bottomMenu);

        Image padBottom = GUI.createImage(Assets.commonAtlas.findRegion("padBottom"));
        padBottom.setPosition(0, 42f, Align.center);
        bottomMenu.addActor(padBottom);

        shopButton = new Group();
        Image imgBackground = GUI.createImage(Assets.commonAtlas.findRegion("padHighlight"));
        imgBackground.setPosition(0, 0, Align.center);
        Image imgShopIcon = GUI.createImage(Assets.commonAtlas.findRegion("shop"));
        imgShopIcon.setPosition(0, 35, Align.center);
        Label lblShop = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("shop"), 0.5f);
        lblShop.setAlignment(Align.center);
        lblShop.setPosition(0, -35, Align.center);
        shopButton.addActor(imgBackground);
        shopButton.addActor(imgShopIcon);
        shopButton.addActor(lblShop);
        shopButton.setPosition(-ScreenLayout.designWidth / 2f + 100, 92, Align.center);
        bottomMenu.addActor(shopButton);

        // Must come after shopButton is assigned, because the notice is attached to it.
        showChristmasNotice();

        achieveButton = new Group();
        // imgBackground is reused for each button's pad. Each call creates a new Image, so the
        // buttons do not share an actor.
        imgBackground = GUI.createImage(Assets.commonAtlas.findRegion("padNormal"));
        imgBackground.setPosition(0, 0, Align.center);
        Image imgAchieveIcon = GUI.createImage(Assets.commonAtlas.findRegion("achieve"));
        imgAchieveIcon.setPosition(0, 35, Align.center);
        Label lblAchieve = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("achieve"), 0.5f);
        lblAchieve.setAlignment(Align.center);
        lblAchieve.setPosition(0, -35, Align.center);
        achieveButton.addActor(imgBackground);
        achieveButton.addActor(imgAchieveIcon);
        achieveButton.addActor(lblAchieve);
        achieveButton.setPosition(-85, 92, Align.center);
        bottomMenu.addActor(achieveButton);


        rankButton = new Group();
        imgBackground = GUI.createImage(Assets.commonAtlas.findRegion("padNormal"));
        imgBackground.setPosition(0, 0, Align.center);
        Image imgRankIcon = GUI.createImage(Assets.commonAtlas.findRegion("topPlayer"));
        imgRankIcon.setPosition(0, 35, Align.center);
        Label lblRank = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("rank"), 0.5f);
        lblRank.setAlignment(Align.center);
        lblRank.setPosition(0, -35, Align.center);
        rankButton.addActor(imgBackground);
        rankButton.addActor(imgRankIcon);
        rankButton.addActor(lblRank);
        rankButton.setPosition(85, 92, Align.center);
        bottomMenu.addActor(rankButton);

        spinButton = new Group();
        imgBackground = GUI.createImage(Assets.commonAtlas.findRegion("padNormal"));
        imgBackground.setPosition(0, 0, Align.center);
        Image imgSpinIcon = GUI.createImage(Assets.commonAtlas.findRegion("spin"));
        imgSpinIcon.setPosition(0, 35, Align.center);
        Label lblSpin = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("minigame"), 0.5f);
        lblSpin.setAlignment(Align.center);
        lblSpin.setPosition(0, -35, Align.center);
        spinButton.addActor(imgBackground);
        spinButton.addActor(imgSpinIcon);
        spinButton.addActor(lblSpin);
        spinButton.setPosition(ScreenLayout.designWidth / 2f - 100, 92, Align.center);
        bottomMenu.addActor(spinButton);

        //Init MOREGAME BUTTON
        moreGameButton = new Group();
        moreGameButton.setPosition(ScreenLayout.designWidth / 2f - 100, ScreenLayout.designHeight / 4f, Align.center);
        Image moreGameCircle = GUI.createImage(Assets.moreGameAtlas.findRegion("cirle_background_effect"));
        moreGameCircle.setPosition(0, 0, Align.center);
        Image moreGameIcon = GUI.createImage(Assets.moreGameAtlas.findRegion("moreGameIcon"));
        moreGameIcon.setPosition(0, 0, Align.center);
        moreGameButton.addActor(moreGameCircle);
        moreGameButton.addActor(moreGameIcon);
        bottomMenu.addActor(moreGameButton);
        // Runs forever. It first grows to 1.2, then swings between 1.1 and 1.2 over each 2 s
        // cycle, while turning 90 degrees per cycle, which is a steady 45 degrees per second.
        moreGameCircle.addAction(
                Actions.forever(
                        Actions.parallel(
                                Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1f), Actions.scaleTo(1.1f, 1.1f, 1f)),
                                Actions.rotateBy(90f, 2f
                                )
                        )

                )
        );

        SoundHelper.addClickEffect(rankButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_top_100");
                screenProxy.goLeaderboard();
            }
        });
        SoundHelper.addClickEffect(moreGameButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_more_game");
                moreGamePopup.show();
            }
        });
        SoundHelper.addClickEffect(spinButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_spin");
                luckySpinner.show();
            }
        });
        SoundHelper.addClickEffect(shopButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shop");
                // Calls claimNotify before leaving for the shop, the same flag that
                // showChristmasNotice checks.
                GameData.getInstance().notifyData.claimNotify();
                MainGame.getInstance().goShopScreen();
            }
        });
        SoundHelper.addClickEffect(achieveButton, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_achievement");
                MainGame.getInstance().goAchievements();
            }
        });
    }

    /**
     * middleGroup sits at the centre of mainGroup, so the cards and play buttons are placed by
     * offsets from the screen centre.
     */
    public void initMiddlePanel() {
        middleGroup = new Group();
        middleGroup.setPosition(0, 0, Align.center);
        mainGroup.addActor(middleGroup);
        Actor cardsBackground = new CardsBackground();
        cardsBackground.setPosition(30, 150, Align.center);
        middleGroup.addActor(cardsBackground);

        playOfflineButton = new PlayOfflineButton();
        playOfflineButton.setPosition(0, -120, Align.center);
        middleGroup.addActor(playOfflineButton);

        playOnlineButton = new PlayOnlineButton(this);
        playOnlineButton.setPosition(0, -310, Align.center);
        middleGroup.addActor(playOnlineButton);

    }

    /**
     * The stage draws actors in the order they were added, so the background, the main content and
     * the overlay stack from bottom to top. Only mainGroup and overlayGroup are moved to the
     * screen centre.
     */
    public void initGroups() {
        backgroundGroup = new Group();
        mainGroup = new Group();
        overlayGroup = new Group();
        stage.addActor(backgroundGroup);
        stage.addActor(mainGroup);
        stage.addActor(overlayGroup);
        mainGroup.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        overlayGroup.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
    }


    /**
     * Converts playerInfo's position to stage coordinates so that the WinEffect, a direct stage
     * child, can aim at it.
     */
    public void showCoinFly(double coins) {
        Vector2 ps = Util.getActorPositionOnStage(playerInfo);
        WinEffect effect = new WinEffect(coins, ps, new RunnableAction() {
            @Override
            public void run() {
                onRewardAnimationEnd();
            }
        });
        stage.addActor(effect);
    }

    /**
     * The coin and diamond totals are refreshed only here, so the panel changes when the fly
     * animation finishes rather than when it starts.
     */
    public void onRewardAnimationEnd() {
        SoundHelper.playEffect(Assets.coinStopChangeSound);
        playerInfo.updateCoins();
        playerInfo.updateDiamonds();
    }
}
