/*
 * Builds the end-of-round result screen: a full background, a centered frame with one row per
 * player showing name, bet and an animated winnings counter, a wallet line, a leaderboard strip
 * and four navigation buttons. The constructor reads the win flag from the first seat and captures
 * the board's player array. It then runs init, which lays out the fixed frame and calls show to
 * add the animated parts. Two seconds after the group starts acting, a won round may bring up a
 * rate prompt, and the button bar slides up and fades in. Button clicks hand control back to the
 * gameplay screen.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.GroupNumberCounter;
import core.classes.Util;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardAround;

import java.util.ArrayList;
import java.util.List;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.GamePlayScreen;
import app.game.table.BotManager;
import app.game.table.PlayerSeat;
import app.ui.menu2.UnlockModePopup;
import app.ui.wallet.AvatarView;

public class GameResultGroup extends Group {
    public Group content;
    public Group walletGroup, buttonGroup;
    public Image background, frame;
    public Label walletLabel;
    public GroupLeaderboardAround leaderboard;

    public List<Group> playerRows;
    /**
     * Holds the same array as screen.board.players; each row reads the seat's state at the moment
     * it is built.
     */
    public PlayerSeat[] results;
    public GamePlayScreen screen;
    /**
     * Set from the ready flag of players[0]; the same flag is what gives each row its crown and
     * accent colour.
     */
    public boolean won;

    public GameResultGroup(GamePlayScreen screen) {
        this.screen = screen;
        won = screen.board.players[0].ready;
        // initData must run before init, because init calls show, which loops over results and
        // appends to playerRows.
        initData();
        init();
    }

    /**
     * This is already called once from init() during construction. Each further call adds another
     * full set of effects, wallet, rows and buttons to content, and appends more entries to
     * playerRows.
     */
    public void show() {
        createEffects();
        createWallet();
        createPlayerRows();
        createButtons();
        // The delay belongs to this group, so it counts from when the group starts acting. After 2
        // s the buttons, built transparent at y -390, rise 100 to y -290 and turn opaque over 0.2
        // s.
        addAction(Actions.sequence(Actions.delay(2f), new RunnableAction() {
            @Override
            public void run() {
                if (won) {
                    screen.showRateDialogIfDue();
                }
                buttonGroup.addAction(Actions.parallel(Actions.moveBy(0, 100, 0.2f), Actions.alpha(1, 0.2f)));
            }
        }));
    }

    public void createButtons() {
        buttonGroup = new Group();
        Image btnHome = GUI.createImage(Assets.commonAtlas.findRegion("btnHome"));
        Image btnShop = GUI.createImage(Assets.commonAtlas.findRegion("btnShop"));
        Image btnSelectMode = GUI.createImage(Assets.commonAtlas.findRegion("btnSelectMode"));
        Image btnNextGame = GUI.createImage(Assets.commonAtlas.findRegion("btnNextGame"));
        // Buttons sit 120 apart around x 0: home at -180, shop at -60, select mode at 60, next
        // game at 180. The whole bar is then made transparent by an instant alpha action, and show
        // reveals it.
        buttonGroup.setPosition(0, -390, Align.center);
        btnNextGame.setPosition(180, 0, Align.center);
        btnSelectMode.setPosition(60, 0, Align.center);
        btnShop.setPosition(-60, 0, Align.center);
        btnHome.setPosition(-180, 0, Align.center);
        buttonGroup.addActor(btnNextGame);
        buttonGroup.addActor(btnSelectMode);
        buttonGroup.addActor(btnShop);
        buttonGroup.addActor(btnHome);
        content.addActor(buttonGroup);
        // event handle
        SoundHelper.addClickEffect(btnNextGame, new RunnableAction() {
            @Override
            public void run() {
                screen.tryStartGame();
            }
        });
        SoundHelper.addClickEffect(btnSelectMode, new RunnableAction() {
            @Override
            public void run() {
                screen.quitToModeSelect();
            }
        });
        SoundHelper.addClickEffect(btnShop, new RunnableAction() {
            @Override
            public void run() {
                screen.showShop();
            }
        });
        SoundHelper.addClickEffect(btnHome, new RunnableAction() {
            @Override
            public void run() {
                screen.quitToHome();
            }
        });
        // animation
        buttonGroup.addAction(Actions.alpha(0));
        // new mode notice
        if (UnlockModePopup.hasNewModes()) {
            Group containerGroup = new Group();
            // The notice sits at x 60, directly above the select-mode button.
            containerGroup.setPosition(60, 40, Align.center);
            buttonGroup.addActor(containerGroup);
            Image tooltip = GUI.createImage(Assets.commonAtlas.findRegion("tooltip"), 210, 60);
            tooltip.setPosition(0, 0, Align.bottom);
            containerGroup.addActor(tooltip);

            Label notification = GUI.createLabel(Assets.outlineFont, Util.locale.get("unlockNewMode"), 0.3f);
            notification.setPosition(0, tooltip.getHeight() * 0.6f, Align.center);
            containerGroup.addActor(notification);

            // It starts at scale 0 and waits 2.2 s, just after the bar's 2 s + 0.2 s reveal. Each
            // loop then grows it to full size over 0.3 s while six 0.05 s rotation steps make it
            // wobble. It holds for 2 s, shrinks over 0.3 s and pauses 0.5 s, making a 3.1 s cycle.
            containerGroup.setScale(0);
            // animation
            containerGroup.addAction(Actions.sequence(
                    Actions.delay(2.2f),
                    Actions.forever(Actions.sequence(
                            Actions.parallel(Actions.scaleTo(1, 1, 0.3f),
                                    Actions.sequence(Actions.rotateTo(3, 0.05f), Actions.rotateTo(-3, 0.05f)
                                            , Actions.rotateTo(3, 0.05f), Actions.rotateTo(3, 0.05f), Actions.rotateTo(-3, 0.05f), Actions.rotateTo(0, 0.05f))),
                            Actions.delay(2f),
                            Actions.scaleTo(0, 0, 0.3f),
                            Actions.delay(0.5f)
                    ))
            ));
        }
    }

    public void createWallet() {
        walletGroup = new Group();
        Label label = GUI.createLabel(Assets.outlineFont, Util.locale.get("currentWallet"), ScreenLayout.colorAccent, 0.5f);
        // The wallet is read only once here; refreshWallet reads it again on demand.
        walletLabel = GUI.createLabel(Assets.outlineFont, Util.convertMoneyToShortString(GameData.getInstance().userData.wallet), ScreenLayout.colorAccent, 0.5f);
        walletGroup.setPosition(-250, 0, Align.center);
        label.setPosition(-210, 0, Align.left);
        label.setAlignment(Align.left);
        walletLabel.setPosition(205, 0, Align.right);
        walletLabel.setAlignment(Align.right);
        walletGroup.addActor(label);
        walletGroup.addActor(walletLabel);
        content.addActor(walletGroup);
        // animation
        walletGroup.addAction(Actions.alpha(0));
    }

    /**
     * One row is built per entry in board.players, in array order. The on-screen order comes from
     * seatNumber, not from the array index.
     */
    public void createPlayerRows() {
        // The sounds play once for all rows: the coin sound starts with the counters and the stop
        // sound follows 0.5 s later.
        SoundHelper.playEffect(Assets.coinChangingSound);
        SoundHelper.playEffectDelayed(Assets.coinStopChangeSound, 0.5f);
        for (PlayerSeat seat : results) {
            Group rowGroup = new Group();
            AvatarView avatar = new AvatarView(seat.avatar, seat.frame);
            avatar.setAvatarScale(45f);
            // A winning (ready) seat gets the accent colour and an empty bet line. The others are
            // white and show the base bet times their card count, cut to an int: a base bet of 100
            // with 5 cards reads "100 x 5".
            Label nameLabel = GUI.createLabel(Assets.outlineFont, seat.playerName, (seat.ready ? ScreenLayout.colorAccent : Color.WHITE), 0.4f);
            Label betLabel = GUI.createLabel(Assets.outlineFont, (seat.ready ? "" : String.format("%s x %s", (int) BotManager.baseBet, seat.cards.size())), (seat.ready ? ScreenLayout.colorAccent : Color.WHITE), 0.4f);
            // The counter runs only up to Math.abs(winnings), and the sign comes from the prefix:
            // winnings of -300 count up to 300 and display as "-300".
            GroupNumberCounter winningsCounter = new GroupNumberCounter(0, (!seat.ready ? "-" : ""), null);
            // Rows are 120 apart and centered on y = 40. For example, with playerCount 4,
            // seatNumber 0 lands at (2 - 0.5 - 0) * 120 + 40 = 220, and seatNumber 3 lands at
            // -140.
            rowGroup.setPosition(0, (BotManager.playerCount / 2.0f - 0.5f - seat.seatNumber) * 120 + 40, Align.center);
            // Within a row, the avatar and name form a left column at x -170, and the bet and
            // winnings lines are right-aligned at x 205.
            avatar.setPosition(-170, 10, Align.center);
            nameLabel.setPosition(-170, -40, Align.center);
            betLabel.setPosition(205, 25, Align.right);
            betLabel.setAlignment(Align.right);
            winningsCounter.setPosition(205, -30, Align.right);
            winningsCounter.setAlignment(Align.right);
            winningsCounter.setFontScale(0.5f);
            winningsCounter.setColor((seat.ready ? ScreenLayout.colorAccent : Color.WHITE));

            rowGroup.addActor(avatar);
            rowGroup.addActor(nameLabel);
            rowGroup.addActor(betLabel);
            rowGroup.addActor(winningsCounter);

            content.addActor(rowGroup);
            playerRows.add(rowGroup);

            // Only a winning seat gets a crown, placed left of the avatar at x -245.
            if (seat.ready) {
                Image crown = GUI.createImage(Assets.commonAtlas.findRegion("crown"), 55, 45);
                crown.setPosition(-245, 20, Align.center);
                rowGroup.addActor(crown);
            }
            // animation
            winningsCounter.start(0, (long) Math.abs(seat.winnings), 500);
        }
    }

    public void createEffects() {
        // A win adds three particle effects near the top of the frame, at y 470 and y 500; a loss
        // adds a fixed badge at y 370 instead.
        if (won) {
            ActorParticleEffect sunshine = new ActorParticleEffect(Assets.sunshineParticle, false);
            sunshine.setPosition(0, 470);
            content.addActor(sunshine);
            ActorParticleEffect victory = new ActorParticleEffect(Assets.victoryParticle, false);
            victory.setPosition(0, 470);
            content.addActor(victory);
            victory.setDelayStop(2.9f);
            ActorParticleEffect firework = new ActorParticleEffect(Assets.victoryFireworkParticle, false);
            firework.setPosition(0, 500);
            content.addActor(firework);
            firework.setDelayStop(6.9f);
        } else {
            Image loseTitle = GUI.createImage(Assets.commonAtlas.findRegion("loseBadge"));
            loseTitle.setPosition(0, 370, Align.center);
            content.addActor(loseTitle);
        }
    }

    /**
     * Works only once createWallet has set walletLabel, which construction already does through
     * show.
     */
    public void refreshWallet() {
        walletLabel.setText(Util.convertMoneyToShortString(GameData.getInstance().userData.wallet));
    }

    public void init() {
        //  render background
        background = GUI.createImage(Assets.background1Texture, ScreenLayout.designWidth, ScreenLayout.designHeight);
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        addActor(background);
        content = new Group();
        // content has no size, so Align.center puts its origin 25 above the screen center; every
        // child position in this class is measured from that point.
        content.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 25, Align.center);
        addActor(content);
        // The frame is added before the rows and buttons, so scene2d draws it beneath them.
        frame = GUI.createImage(Assets.dialogResultTexture, 600, 800);
        frame.setPosition(0, 0, Align.center);
        content.addActor(frame);
        leaderboard = new GroupLeaderboardAround();
        leaderboard.setPosition(0,-500,Align.center);
        content.addActor(leaderboard);
        // show runs last, after the frame and leaderboard exist, so its rows, wallet line and
        // buttons draw on top of them.
        show();
    }

    public void initData() {
        playerRows = new ArrayList<Group>();
        results = screen.board.players;
    }
}
