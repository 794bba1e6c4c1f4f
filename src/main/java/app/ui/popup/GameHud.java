/*
 * Builds the in-game heads-up display: a coin panel hanging from the top-left corner with the
 * table's base bet and a row of icons for the modes in play, a pause button at the top-right, and
 * an optional countdown timer. The constructor runs init, which creates the shared content group
 * before any builder adds to it, so the builders depend on that order. Pressing the pause button
 * calls back into the owning gameplay screen. updateTimer takes a second count and shows it on the
 * timer label.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Tweens;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.GamePlayScreen;
import app.game.table.BotManager;
import app.ui.wallet.SettingPanel;

public class GameHud extends Group {
    /**
     * content holds every HUD element; timerGroup and its clock icon and label stay null when the
     * settings turn the time limit off.
     */
    public Group content, timerGroup, coinGroup;
    public Image clockIcon, leftPad, coinIcon;
    public Label timerLabel, noModeLabel, coinLabel;
    public SettingPanel pauseButton;

    public GamePlayScreen screen;

    public GameHud(GamePlayScreen screen) {
        this.screen = screen;
        init();
    }

    public void buildCoinPanel() {
        // track group
        coinGroup = new Group();
        // coinGroup has no size, so Align.center just puts its origin on the top-left corner of
        // the design area, and each child uses a negative y to hang below that edge.
        coinGroup.setPosition(0, ScreenLayout.designHeight, Align.center);
        content.addActor(coinGroup);
        // left pad
        leftPad = GUI.createImage(Assets.commonAtlas.findRegion("padLeft"));
        leftPad.setPosition(0, -10, Align.topLeft);
        coinGroup.addActor(leftPad);
        // mode group
        buildModeIcons();
        // coin background and icon
        final Image background = GUI.createImage(Assets.commonAtlas.findRegion("roundedBackground"));
        background.setPosition(90, -130, Align.center);
        background.setScale(1.4f);
        coinGroup.addActor(background);
        coinIcon = GUI.createImage(Assets.commonAtlas.findRegion("coin"), 35, 35);
        coinIcon.setPosition(30, -130, Align.left);
        coinGroup.addActor(coinIcon);
        // coin
        coinLabel = GUI.createLabel(Assets.outlineFont, Util.convertMoneyToShortString(BotManager.baseBet), ScreenLayout.colorAccent, 0.5f);
        coinLabel.setPosition(90, -130, Align.left);
        coinLabel.setAlignment(Align.left);
        coinGroup.addActor(coinLabel);
    }

    public void buildTimer() {
        // A gameLimitedTime of -1 or below means no limit: nothing is built, and timerGroup,
        // clockIcon and timerLabel stay null. Otherwise the label starts by showing the full
        // limit.
        if (GameData.getInstance().settingsData.gameLimitedTime > -1) {
            timerGroup = new Group();
            // icons
            clockIcon = GUI.createImage(Assets.commonAtlas.findRegion("clock"), 60, 60);
            // label
            timerLabel = GUI.createLabel(Assets.outlineFont, Util.convertSecondsToMinuteAndSecond(GameData.getInstance().settingsData.gameLimitedTime), 0.5f);
            // pos
            timerGroup.setPosition(360, ScreenLayout.designHeight - 50, Align.center);
            clockIcon.setPosition(30, 0, Align.center);
            timerLabel.setPosition(70, 0, Align.left);
            timerLabel.setAlignment(Align.left);
            //add
            timerGroup.addActor(clockIcon);
            timerGroup.addActor(timerLabel);
            content.addActor(timerGroup);
        }
    }

    public void buildModeIcons() {
        Group modeTrack = new Group();
        modeTrack.setPosition(10, -50, Align.center);
        coinGroup.addActor(modeTrack);
        // modeCount counts only the modes that pass hasMode, so the icons pack with no gaps: if
        // only the first and third names pass, they land at x 20 and x 70.
        int modeCount = 0;
        for (int i = 0; i < ScreenLayout.modeNames.size(); i++) {
            if (BotManager.hasMode(ScreenLayout.modeNames.get(i))) {
                Image modeIcon = GUI.createImage(Assets.selectModeAtlas.findRegion(ScreenLayout.modeNames.get(i)), 0.35f);
                modeIcon.setPosition(20 + modeCount * 50, -25, Align.bottom);
                modeIcon.setOrigin(Align.bottom);
                modeTrack.addActor(modeIcon);
                modeCount++;
            }
        }
        // With no available mode, a localized text takes the place of the empty icon row.
        if (modeCount == 0) {
            noModeLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("noMode"), 0.5f);
            noModeLabel.setPosition(0, 0, Align.left);
            noModeLabel.setAlignment(Align.left);
            modeTrack.addActor(noModeLabel);
        }
    }

    public void buildPauseButton() {
        pauseButton = new SettingPanel();
        // Centered 50 units in from the right edge, and half a small-size height plus 20 below the
        // top edge.
        pauseButton.setPosition(ScreenLayout.designWidth - 50, ScreenLayout.designHeight - ScreenLayout.sizeSmall.y / 2 - 20, Align.center);
        content.addActor(pauseButton);
        // The click goes through SoundHelper and then opens the pause menu on the owning screen.
        SoundHelper.addClickEffect(pauseButton, new RunnableAction() {
            @Override
            public void run() {
                screen.showPauseMenu();
            }
        });
    }

    /**
     * Called from the constructor. content must be created and attached first, because each
     * builder adds its own group to it.
     */
    public void init() {
        // track group
        content = new Group();
        content.setPosition(0, 0);
        addActor(content);
        // build left icons panel
        buildCoinPanel();
        // build pause button
        buildPauseButton();
        // build timer
        buildTimer();
    }

    /**
     * Needs the label made by buildTimer; with the time limit off, timerLabel is null. At exactly
     * 20 seconds the clock shakes once and the label starts blinking for good, fading to 20% alpha
     * and back over one second per cycle. A count that skips 20 never blinks, and each call with
     * 20 adds one more looping action.
     */
    public void updateTimer(int seconds) {
        timerLabel.setText(Util.convertSecondsToMinuteAndSecond(seconds));
        if (seconds == 20) {
            Tweens.shake(clockIcon);
            timerLabel.addAction(Actions.forever(Actions.sequence(
                    Actions.alpha(0.2f, 0.5f), Actions.alpha(1, 0.5f)
            )));
        }
    }

}
