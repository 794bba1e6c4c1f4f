/*
 * Runs the high-five moment of a match: a tappable picture for the human and randomly delayed taps
 * from each bot. Each tap is shown as a hand flying to the dialog center with a sound, a burst and
 * a glow. Every tap goes through recordTap, which counts entries in taps and reports to
 * game.highFiveLate once the round is settled. showHighFive runs before scheduleTaps, so
 * highFiveImage exists before any bot tap reaches recordTap.
 */
package app.ui.popup;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.game.table.TableEffects;
import app.game.table.BotManager;
import app.game.table.UnoMatch;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;

public class HighFiveTutorial extends Group {

    public UnoMatch game;
    public ArrayList<Integer> taps;
    public Image highFiveImage;
    public boolean humanTapped;

    public HighFiveTutorial(UnoMatch game) {
        this.game = game;
        taps = new ArrayList<>();
        humanTapped = false;

        showHighFive();
        scheduleTaps();
    }

    /**
     * Take playerCount 4. When the third tap arrives and the human has not tapped, a 2 second
     * grace period starts, and if it expires highFiveLate(0) reports the human. A tap that brings
     * the count to 4 cancels that wait and reports the index of that final tap instead.
     */
    public void recordTap(int index) {
        taps.add(index);

        if (taps.size() == BotManager.playerCount - 1 && !humanTapped) {
            addAction(Actions.sequence(
                    Actions.delay(2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            highFiveImage.remove();
                            game.highFiveLate(0);
                        }
                    })));
        } else if (taps.size() == BotManager.playerCount) {
            // clearActions cancels the pending grace-period action along with any bot taps still
            // waiting on this group.
            clearActions();
            highFiveImage.remove();
            game.highFiveLate(index);
        }
    }

    public void showHighFive() {
        highFiveImage = GUI.createImage(Assets.commonAtlas.findRegion("high5"));
        highFiveImage.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y - 350, Align.center);
        addActor(highFiveImage);

        //click picture to simulate tap
        SoundHelper.addClickSoundListener(highFiveImage, new RunnableAction() {
            @Override
            public void run() {
                // The picture is removed on the first click, so the human can tap only once.
                highFiveImage.remove();
                humanTapped = true;

                //add hand and tap effect for human player
                showHand(game.players[0].center);
                recordTap(0);
            }
        });
    }

    public void showHand(Vector2 p) {
        // The variable is final so the closing run action can remove this exact hand.
        final Image hand = GUI.createImage(Assets.commonAtlas.findRegion("high5-hand"));
        hand.setPosition(p.x, p.y, Align.center);
        addActor(hand);

        //move hand to the center, play the tap effects and fade out
        hand.addAction(Actions.sequence(
                Actions.moveToAligned(ScreenLayout.dialogCenter.x,
                        ScreenLayout.dialogCenter.y, Align.center, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundHelper.playEffect(Assets.fx57Sound);

                        // The effects go to game.view.frontLayer rather than this group, so they
                        // draw above the popup and are not removed with it.
                        TableEffects.playBurstEffect(game.view.frontLayer, ScreenLayout.dialogCenter.x,
                                ScreenLayout.dialogCenter.y);

                        TableEffects.playGlowEffect(game.view.frontLayer, ScreenLayout.dialogCenter.x,
                                ScreenLayout.dialogCenter.y);
                    }
                }),
                Actions.alpha(0, 0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hand.remove();
                    }
                })
        ));
    }

    public void scheduleTaps() {
        // Index 0 is the human, so the bots are 1 through playerCount minus 1. Each bot gets its
        // own action on this group, so clearActions can cancel all of them at once.
        for (int i = 1; i < BotManager.playerCount; i++) {
            final int index = i;
            addAction(Actions.sequence(
                    Actions.delay(Util.getRandomNumberInRange(2, 15) * 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            //add hand and tap effect for bot
                            showHand(game.players[index].center);
                            recordTap(index);
                        }
                    })
            ));
        }
    }
}
