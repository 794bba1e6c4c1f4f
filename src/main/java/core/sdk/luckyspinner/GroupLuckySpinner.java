/*
 * Shows a prize wheel whose spin button is locked by a cooldown, then offers the won amount as a
 * plain claim or doubled after a rewarded ad. The constructor builds the layers, then the widgets,
 * then the saved data; initData needs groupSpinner and the countdown label that initElements
 * creates. Each frame act compares the current time with lastSpinTime plus waitTimeToGetSpin to
 * switch between the spin button and a countdown. startSpinner saves the spin time, turns
 * groupSpinner 12 to 15 full turns, and afterwards calculateRotation maps the wheel angle to a
 * prize for the claim dialog.
 */
package core.sdk.luckyspinner;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.HomeScreen;
import app.ui.wallet.BackPanel;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;
import com.game.data.LuckySpinnerData;
import com.game.data.LuckySpinnerRemoteData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;
import core.sdk.luckyspinner.events.IEventGroupLuckySpinner;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupLuckySpinner extends Group {
    public IEventGroupLuckySpinner events;

    // Layer object
    public Group groupBack;
    public Group groupContent;
    public Group groupFront;
    public Group container;

    // Group object
    public Group groupSpinner;
    public Group groupX2Lucky;

    // Element object
    public Image imgCircle;
    public Image btnSpin;
    public Image btnSpinDisabled;
    public Label lblWaitTimeCountDown;
    public Image imgBgTitle, imgSign;
    public Label labelTitle;
    public Image dialog;
    public Label labelMessage, labelMoney;
    public Group btnFree, btnViewVideo;
    public Image btnIconVideo;
    public ActorBackgroundOpacity backgroundOpacity;

    /**
     * Wheel angle in degrees, kept within 0 to 359 by calculateRotation across spins. It starts at
     * 0 for a wheel that has not turned.
     */
    public int totalRotationAmount = 0;
    /**
     * Default slot names and amounts are used only when no saved spinner data exists; initData
     * otherwise replaces both with the remote lists.
     */
    public ArrayList<String> listItemName = new ArrayList<String>(Arrays.asList("red", "pink", "blue", "cyan", "red", "pink", "blue", "cyan"));
    public ArrayList<Integer> listItemMoney = new ArrayList<Integer>(
            Arrays.asList(1000, 3000, 50000, 10000, 5000, 100000, 500, 2000));

    /**
     * Default cooldown of 60,000 ms, which is one minute.
     */
    public long waitTimeToGetSpin = 1000 * 60;
    /**
     * 0 means no spin has been recorded, so the cooldown test treats the wheel as ready.
     */
    public long lastSpinTime = 0L;
    public long spinCounter = 0L;

    /**
     * Used only to lay out the claim dialog. Its title sits at y = 230 plus half the small title
     * height plus 10, and its buttons sit the same distance below centre.
     */
    public Vector2 SIZE = new Vector2(580f, 460f);

    public GroupLuckySpinner(IEventGroupLuckySpinner events) {
        this.events = events;
        init();
    }

    public void init() {
        initLayers();
        initElements();
        initData();
        setVisible(false);
    }

    public void initLayers() {
        // Align.center centers the actor on the given position
        setPosition(0f, 0f, Align.center);

        groupBack = new Group();
        groupContent = new Group();
        groupContent.setPosition(0f, 0f, Align.center);

        groupFront = new Group();
        groupFront.setPosition(0f, 0f, Align.center);

        container = new Group();
        container.setPosition(0f, 0f, Align.center);

        addActor(groupBack);
        addActor(groupContent);
        addActor(groupFront);
        addActor(container);
    }

    public void initData() {
        LuckySpinnerData luckySpinnerData = GameData.getInstance().luckySpinnerData;
        LuckySpinnerRemoteData luckySpinnerRemoteData = GameData.getInstance().luckySpinnerRemoteData;
        // The saved timestamp and counter, and with them the remote cooldown and lists, are read
        // only when saved spinner data exists.
        if (luckySpinnerData != null) {
            lastSpinTime = luckySpinnerData.lastSpinTime;
            spinCounter = luckySpinnerData.spinCounter;
            // set remote data
            waitTimeToGetSpin = luckySpinnerRemoteData.waitTimeToGetSpin;
            listItemMoney = luckySpinnerRemoteData.listItemMoney;
            listItemName = luckySpinnerRemoteData.listItemName;
        }
        // check countdown
        long currentTime = System.currentTimeMillis();
        // With lastSpinTime 0 the sum is just the cooldown, so any real clock value is greater and
        // the spin starts enabled.
        if (currentTime > lastSpinTime + waitTimeToGetSpin) {
            // can play spin sparkle
            lblWaitTimeCountDown.setText("");
            hideCountDown();
            enableSpin();
        } else {
            // has counter left
            long countDownTime = ((lastSpinTime + waitTimeToGetSpin - currentTime) / 1000);
            String countDownDisplay = Util.convertSecondsToMinuteAndSecond(countDownTime);
            disableSpin();
            showCountDown();
            lblWaitTimeCountDown.setText(countDownDisplay);
        }

        // Adds one tag per money entry, and tag i is turned by -45*i degrees. Eight entries
        // therefore fill the circle, and index i also picks the "gold"+i image.
        for (int i = 0; i < listItemMoney.size(); i++) {
            GroupMoneyTag groupMoneyTag = new GroupMoneyTag(getSelectedItemMoney(i), i);
            groupSpinner.addActor(groupMoneyTag);
        }
    }

    public void initElements() {
        // create background
        ActorBackgroundOpacity backgroundOpacity = new ActorBackgroundOpacity(-ScreenLayout.designWidth / 2f,
                -ScreenLayout.designHeight / 2f, ScreenLayout.designWidth, ScreenLayout.designHeight,
                new Color(0f, 0f, 0f, 0.9f));
        groupBack.addActor(backgroundOpacity);

        // create group
        groupSpinner = new Group();
        // Everything added to groupSpinner turns with the wheel: the circle, both spin buttons,
        // the countdown label and the money tags. The sign is added to groupContent, so it stays
        // fixed.
        groupSpinner.setPosition(0, 0, Align.center);
        groupContent.addActor(groupSpinner);

        // create title
        Actor imgTitle = GUI.createImage(Assets.dailyGiftAtlas.findRegion("title"), 620, 90);
        imgTitle.setPosition(0, ScreenLayout.designHeight / 3f, Align.center);
        groupContent.addActor(imgTitle);

        // create label title
        Actor lblTitle = GUI.createLabel(Assets.outlineFont, Util.locale.get("spinerTitle"), 0.5f);
        lblTitle.setPosition(0, ScreenLayout.designHeight / 3f + 10f, Align.center);
        groupContent.addActor(lblTitle);

        // create back button
        Actor backButton = new BackPanel();
        backButton.setPosition(ScreenLayout.designWidth / 2f - 55f, ScreenLayout.designHeight / 2f - 60f,
                Align.center);
        groupContent.addActor(backButton);
        SoundHelper.addClickEffect(backButton, new RunnableAction() {
            public void run() {
                hide();
            }
        });

        // create image
        imgCircle = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("circle"));
        imgCircle.setSize(600, 600);
        imgCircle.setPosition(0f, 0f, Align.center);
        groupSpinner.addActor(imgCircle);

        // create button spin and add shake effect
        btnSpin = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("btnSpin"));
        btnSpin.setSize(150, 150);
        btnSpin.setPosition(0f, 0f, Align.center);
        // The active and disabled buttons share one region and position. enableSpin and
        // disableSpin keep exactly one of them visible.
        Tweens.shake(btnSpin);
        groupSpinner.addActor(btnSpin);

        // create disabled button spin
        btnSpinDisabled = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("btnSpin"));
        btnSpinDisabled.setSize(150, 150);
        btnSpinDisabled.setPosition(0f, 0f, Align.center);
        groupSpinner.addActor(btnSpinDisabled);

        // create label count down
        lblWaitTimeCountDown = GUI.createLabel(Assets.outlineFont, "");
        lblWaitTimeCountDown.setAlignment(Align.center);
        lblWaitTimeCountDown.setFontScale(.5f);
        lblWaitTimeCountDown.setPosition(0f, 0f, Align.center);
        groupSpinner.addActor(lblWaitTimeCountDown);

        // Sets a starting state only; initData then switches to the countdown if the cooldown is
        // still running.
        enableSpin();

        // add listener
        SoundHelper.addClickEffect(btnSpin, new RunnableAction() {
            public void run() {
                startSpinner();
            }
        });

        // create img sign
        imgSign = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("sign"));
        imgSign.setPosition(0f, 285f, Align.center);
        groupContent.addActor(imgSign);
    }

    /**
     * Re-checks the cooldown every frame, so the button unlocks on its own when time runs out. The
     * else branch updates the text and the button but does not show the label or grey tint;
     * showCountDown does that.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        long currentTime = System.currentTimeMillis();
        if (currentTime > lastSpinTime + waitTimeToGetSpin) {
            // can play spin sparkle
            lblWaitTimeCountDown.setText("");
            hideCountDown();
            enableSpin();
        } else {
            // has counter left
            long countDownTime = ((lastSpinTime + waitTimeToGetSpin - currentTime) / 1000);
            String countDownDisplay = Util.convertSecondsToMinuteAndSecond(countDownTime);
            disableSpin();
            lblWaitTimeCountDown.setText(countDownDisplay);
        }
    }

    /**
     * Ready when no spin has been recorded or at least waitTimeToGetSpin ms have passed since the
     * last one.
     */
    public boolean checkCanStartSpin() {
        long currentTime = System.currentTimeMillis();
        if (lastSpinTime == 0) {
            return true;
        } else if (currentTime - lastSpinTime >= waitTimeToGetSpin) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes only the buttons; the countdown label's visibility is left as it is.
     */
    public void disableSpin() {
        btnSpinDisabled.setVisible(true);
        btnSpin.setVisible(false);
    }

    /**
     * Also hides the countdown and clears the disabled button's grey tint.
     */
    public void enableSpin() {
        btnSpinDisabled.setVisible(false);
        hideCountDown();
        btnSpin.setVisible(true);
    }

    /**
     * Fades out over 0.3 s before hiding, so the group stays at alpha 0 until show resets it.
     */
    public void hide() {
        addAction(Actions.sequence(Actions.alpha(0f, 0.3f),
                Actions.run(() -> setVisible(false))));
    }

    /**
     * Called after either claim path pays out; it currently does nothing.
     */
    public void initDataWhenSpinEnd() {

    }

    /**
     * Color(-1) reads -1 as RGBA8888 0xFFFFFFFF, which is opaque white, and that removes the grey
     * tint showCountDown applies.
     */
    public void hideCountDown() {
        btnSpinDisabled.setColor(new Color(-1));
        lblWaitTimeCountDown.setVisible(false);
    }

    /**
     * Adds this spin to the stored angle modulo 360, then measures it in half-slots of 22.5
     * degrees. For example, a spin of 4500 gives 4500 % 360 = 180, and 180 / 22.5 = 8, which maps
     * to id 4. With the default list id 4 pays 5000.
     */
    public int calculateRotation(int rotateAmount) {
        totalRotationAmount += rotateAmount;
        totalRotationAmount = totalRotationAmount % 360; // 22.5*16;
        int selectedItemID = getSelectedItemId(totalRotationAmount / 22.5f);
        return getSelectedItemMoney(selectedItemID);
    }

    /**
     * The argument is in 22.5-degree half-slots, so slot k covers the range centred on k*45
     * degrees. Values from 15 up (337.5 degrees and more) wrap back to slot 0 because that range
     * straddles 0, and negative input also returns 0.
     */
    public int getSelectedItemId(float totalRotationAmount) {
        if (totalRotationAmount >= 0 && totalRotationAmount < 1) {
            return 0;
        } else if (totalRotationAmount >= 1 && totalRotationAmount < 3) {
            return 1;
        } else if (totalRotationAmount >= 3 && totalRotationAmount < 5) {
            return 2;
        } else if (totalRotationAmount >= 5 && totalRotationAmount < 7) {
            return 3;
        } else if (totalRotationAmount >= 7 && totalRotationAmount < 9) {
            return 4;
        } else if (totalRotationAmount >= 9 && totalRotationAmount < 11) {
            return 5;
        } else if (totalRotationAmount >= 11 && totalRotationAmount < 13) {
            return 6;
        } else if (totalRotationAmount >= 13 && totalRotationAmount < 15) {
            return 7;
        } else if (totalRotationAmount >= 15) {
            return 0;
        }
        return 0;
    }

    /**
     * Any id at or past the end of the list falls back to index 0; a negative id is not caught and
     * would throw.
     */
    public String getSelectedItemName(int selectedItemID) {
        int index;
        if (selectedItemID < listItemName.size())
            index = selectedItemID;
        else
            index = 0;
        return listItemName.get(index);
    }

    /**
     * Uses the same fallback to index 0, checked against the size of listItemName.
     */
    public int getSelectedItemMoney(int selectedItemID) {
        int index;
        if (selectedItemID < listItemName.size())
            index = selectedItemID;
        else
            index = 0;
        return listItemMoney.get(index);
    }

    /**
     * Sets alpha to 0 before making the group visible, so the 0.3 s fade always starts from
     * transparent even after hide.
     */
    public void show() {
        addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true),
                Actions.alpha(1f, 0.3f)));
    }

    /**
     * Tints the disabled button grey (0x555555ff) and shows the countdown text over it.
     */
    public void showCountDown() {
        disableSpin();
        btnSpinDisabled.setColor(new Color(0x555555ff));
        lblWaitTimeCountDown.setVisible(true);
    }

    /**
     * The random total of roughly 4320 to 5400 degrees gives 12 to 15 turns. The spin is saved
     * first, so the cooldown runs from the moment of spinning. The same amount goes to the dialog
     * after the 8 s ease-out and a 0.5 s pause, so the prize matches the wheel's resting angle.
     */
    public void startSpinner() {
        int rotationAmount = Util.getRandomNumberInRange(360 * 12, 360 * 15);
        initDataWhenSpinStart();
        hideCountDown();

        // start to spin
        SoundHelper.playSound(AssetsLuckySpinner.spinRotationSound);
        groupSpinner.addAction(Actions.sequence(Actions.rotateBy(rotationAmount, 8f, Interpolation.fastSlow),
                Actions.delay(.5f),
                Actions.run(() -> initDialogX2LuckySpiner(rotationAmount))));
        // Hides the active button at once so a second tap cannot start another spin while this one
        // is turning.
        disableSpin();
    }

    /**
     * Increments the counter, stamps the current time and passes both to the saved spinner data.
     * act then keeps the button locked for the next cooldown.
     */
    public void initDataWhenSpinStart() {
        spinCounter += 1;
        lastSpinTime = System.currentTimeMillis();
        GameData.getInstance().luckySpinnerData.updateSpin(spinCounter, lastSpinTime);
    }

    /**
     * Builds a new dialog in the container layer, which sits above the other layers, for every
     * spin. The prize is computed once here and captured by both button handlers.
     */
    public void initDialogX2LuckySpiner(int rotationAmount) {
        int money = calculateRotation(rotationAmount);

        groupX2Lucky = new Group();
        groupX2Lucky.setPosition(0, 0, Align.center);
        container.addActor(groupX2Lucky);

        backgroundOpacity = new ActorBackgroundOpacity(-ScreenLayout.designWidth / 2f,
                -ScreenLayout.designHeight / 2f,
                ScreenLayout.designWidth, ScreenLayout.designHeight,
                new Color(0f, 0f, 0f, 0.9f));
        groupX2Lucky.addActor(backgroundOpacity);

        imgBgTitle = GUI
                .createImage(Assets.commonAtlas.findRegion("titleScreenSmall"));
        imgBgTitle.setPosition(0f, SIZE.y / 2f + ScreenLayout.sizeSmall.y / 2f + 10f, Align.center);
        groupX2Lucky.addActor(imgBgTitle);

        labelTitle = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("X2DailyGiftTitle")
                , ScreenLayout.colorAccent, 0.65f);
        labelTitle.setPosition(0f, SIZE.y / 2f + ScreenLayout.sizeSmall.y / 2f + 10f, Align.center);
        groupX2Lucky.addActor(labelTitle);

        labelMessage = GUI.createLabel(Assets.outlineFont,
                Util.locale.get("x2DailyGiftMessage"),
                Color.WHITE, 0.8f);
        labelMessage.setPosition(0, 75, Align.center);
        labelMessage.setAlignment(Align.center);
        groupX2Lucky.addActor(labelMessage);

        labelMoney = GUI.createLabel(Assets.outlineFont,
                String.format("+%s", Util.convertMoneyToString(money)),
                Color.YELLOW, 0.8f);
        labelMoney.setPosition(0, -50, Align.center);
        groupX2Lucky.addActor(labelMoney);

        btnFree = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"),
                Util.locale.get("shopClaim"),
                ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y,
                Assets.outlineFont, 0.45f);
        btnFree.setPosition(-140, -SIZE.y / 2f - ScreenLayout.sizeWide.y / 2f - 10f, Align.center);
        groupX2Lucky.addActor(btnFree);

        btnViewVideo = GUI.createButton(Assets.commonAtlas.findRegion("btnBlue"),
                String.format("%s x%s", Util.locale.get("viewVideo"), 2),
                ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y,
                Assets.outlineFont, 0.35f);
        btnViewVideo.setPosition(140, -SIZE.y / 2f - ScreenLayout.sizeWide.y / 2f - 10f, Align.center);
        groupX2Lucky.addActor(btnViewVideo);

        btnIconVideo = GUI.createImage(Assets.commonAtlas.findRegion("btnVideo"));
        btnIconVideo
                .setPosition(230, -SIZE.y / 2f - ScreenLayout.sizeWide.y / 2f + 30f, Align.center);
        groupX2Lucky.addActor(btnIconVideo);

        // add listener
        SoundHelper.addClickEffect(btnFree, new RunnableAction() {
            // The order below is pay, fly coins, grey out the spin, fade the spinner, then close
            // the dialog. The dialog becomes untouchable only in that last step.
            @Override
            public void run() {
                // A second tap queued before the dialog closed finds it untouchable and pays nothing.
                if (groupX2Lucky.getTouchable() == Touchable.disabled) return;
                SoundHelper.playSound(Assets.winMusic);
                GameData.getInstance().userData.changeWallet(money);
                initDataWhenSpinEnd();
                HomeScreen.getInstance().showCoinFly(money);
                showCountDown();
                hide();
                hideDialogX2();
            }
        });

        // A rewarded-ad completion pays double the captured prize, for example 5000 becomes 10000,
        // and then closes everything as the free claim does. An ad failure callback or an
        // exception thrown by the call shows one of two different alerts and leaves the dialog
        // open.
        SoundHelper.addClickEffect(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                try {
                    PlatformProxy.getInstance().adsController.showRewardedAds(
                            new Runnable() {
                                @Override
                                public void run() {
                                    SoundHelper.playSound(Assets.winMusic);
                                    GameData.getInstance().userData.changeWallet(money * 2);
                                    initDataWhenSpinEnd();
                                    HomeScreen.getInstance().showCoinFly(money * 2);
                                    showCountDown();
                                    hide();
                                    hideDialogX2();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    events.onGroupLuckySpinnerAlert(
                                            Util.locale.get("adFailMessage"));
                                }
                            });
                } catch (Exception e) {
                    events.onGroupLuckySpinnerAlert(Util.locale.get("adCanNotLoadMessage"));
                }
            }
        });

    }

    public void hideDialogX2() {
        // Both actions are added together and run in parallel. The dialog takes no more taps while
        // it fades and is removed at the end of the second one.
        groupX2Lucky.setTouchable(Touchable.disabled);
        groupX2Lucky.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        groupX2Lucky.addAction(Actions.sequence(Actions.alpha(0f, 0.3f),
                Actions.removeActor()));
    }

}
