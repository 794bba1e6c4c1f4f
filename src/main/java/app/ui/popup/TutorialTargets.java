/*
 * Runs the choices that follow a wild card: an optional step to pick which player is targeted,
 * then a four-color picker. init chooses between the two paths. Both the target step and the color
 * step wait for a click when currentPlayer is 0, and otherwise pick for the bot after a one second
 * delay. A picked target flows through setPendingPlayer, markSelectedTarget and showColors, and a
 * picked color goes through chooseColor, which writes topCard.suit. After a wild draw four the
 * penalty panel is shown and the overlay removes itself; after any other card the next turn
 * starts.
 */
package app.ui.popup;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.game.table.TableEffects;
import app.game.table.BotManager;
import app.game.table.UnoMatch;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

public class TutorialTargets extends Group {

    public UnoMatch game;
    public int targetCount;
    public int selectedIndex;
    public int dotCount;
    public boolean drawFour;
    public Group targetGroup;
    public Group colorGroup;
    public Image[] targetImages;
    public Image[] dotImages;

    public TutorialTargets(UnoMatch game, boolean drawFour) {
        this.game = game;
        this.drawFour = drawFour;
        init();
    }

    /**
     * Clearing listeners first stops a second tap from choosing again. The image moves to the
     * origin of its parent, which for the dots is the colorGroup center, then grows fivefold while
     * it fades out. The whole pulse takes 0.7 seconds.
     */
    public void pulse(final Actor image) {
        image.clearListeners();
        image.addAction(Actions.sequence(
            Actions.moveToAligned(0, 0, Align.center, 0.5f),
            Actions.parallel(
                Actions.scaleTo(5f, 5f, 0.2f, Interpolation.slowFast),
                Actions.alpha(0, 0.2f, Interpolation.slowFast))
        ));
    }

    /**
     * Applies the chosen suit to topCard, removes the other dots and pulses the chosen one. The
     * caller adds whatever step follows.
     */
    public void chooseColor(int cardColor) {
        //play sound only when the color changes
        if (game.previousCard.suit != cardColor) playSound();
        game.topCard.suit = cardColor;

        //remove other colors
        for (int i = 0; i < dotCount; i++) {
            if (i != cardColor)
                dotImages[i].remove();
        }
        //pulse color
        pulse(dotImages[cardColor]);
    }

    public void playSound() {
        SoundHelper.playEffectDelayed(Assets.colorChangeSound, 0.1f);
    }

    public int pickLeastLoaded() {
        // The count starts at 108 and the test uses <=, so ties go to the later index. With
        // current player 1 and hand sizes 5, 2, 7, 2, the result is 3. The result stays -1 when no
        // other player qualifies. The loop relies on targetCount, which showTargetStep sets.
        int minCount = 108, result = -1;

        for (int i = 0; i < targetCount; i++) {
            if (i != game.currentPlayer) {
                if (game.players[i].cards.size() <= minCount) {
                    minCount = game.players[i].cards.size();
                    result = i;
                }
            }
        }

        return result;
    }

    public void markSelectedTarget() {
        for (int i = 0; i < targetCount; i++) {
            // The current player's slot is never filled, so it is skipped.
            if (targetImages[i] == null) continue;

            if (i != selectedIndex) {
                targetImages[i].remove();
            } else {
                //shrink the selected target, then mark it
                final int index = i;
                // Listeners are dropped so the chosen target cannot be tapped again while it
                // animates.
                targetImages[i].clearListeners();
                // The target shrinks to nothing over 0.4 seconds and puffs smoke on the chosen
                // player. It then grows back from 0 into an endless 0.4 to 0.6 pulse that stays as
                // the mark.
                targetImages[i].addAction(
                    Actions.sequence(
                        Actions.scaleTo(0.8f, 0.8f, 0.2f),
                        Actions.scaleTo(0, 0, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TableEffects.playSmokeEffect(game.view.middleLayer,
                                    game.players[selectedIndex].center.x,
                                    game.players[selectedIndex].center.y);

                                targetImages[index].addAction(
                                    Actions.forever(
                                        Actions.sequence(Actions.scaleTo(0.4f, 0.4f, 0.5f),
                                            Actions.scaleTo(0.6f, 0.6f, 0.5f))
                                    ));

                            }
                        }) ));
            }
        }
    }

    public void showColors() {
        colorGroup = new Group();
        colorGroup.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center);
        // The group starts hidden and appears after 0.5 seconds, so the click handlers and the
        // bot's pick are set up only once the dots are visible.
        colorGroup.setVisible(false);
        addActor(colorGroup);

        dotCount = 4;
        dotImages = new Image[dotCount];
        dotImages[0] = GUI.createImage(Assets.commonAtlas.findRegion("dotRed"));
        dotImages[1] = GUI.createImage(Assets.commonAtlas.findRegion("dotYellow"));
        dotImages[2] = GUI.createImage(Assets.commonAtlas.findRegion("dotGreen"));
        dotImages[3] = GUI.createImage(Assets.commonAtlas.findRegion("dotBlue"));

        // The dots form a diamond 150 units from the center, with red on the left, yellow on top,
        // green on the right and blue at the bottom.
        dotImages[0].setPosition(-150, 0, Align.center);
        dotImages[1].setPosition(0, 150, Align.center);
        dotImages[2].setPosition(150, 0, Align.center);
        dotImages[3].setPosition(0, -150, Align.center);
        for (Image image : dotImages) colorGroup.addActor(image);

        // The hint is added for bots too but stays empty, and both pick paths remove it.
        final Label hint = GUI.createLabel(Assets.outlineFont, "", 0.6f);
        hint.setPosition(0, -370, Align.center);
        colorGroup.addActor(hint);
        if (game.currentPlayer == 0) hint.setText(Util.locale.get("tutorialChangeColor"));

        colorGroup.addAction(Actions.sequence(
            Actions.delay(0.5f),
            Actions.visible(true),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    SoundHelper.playEffect(Assets.showPickColorsSound);

                    //if human player, add action to each dot, otherwise auto-pick
                    if (game.currentPlayer == 0) {
                        for (int i = 0; i < dotCount; i++) {
                            final int index = i;
                            SoundHelper.addClickEffect(dotImages[i], new RunnableAction() {
                                @Override
                                public void run() {
                                    hint.remove();
                                    chooseColor(index);

                                    // After a wild draw four, the overlay removes itself after
                                    // the penalty panel is shown. Otherwise the next turn starts.
                                    if (drawFour) {
                                        // The penalty panel is shown at once. The overlay removes
                                        // itself 0.7 seconds later, taking the pulsing dot and any
                                        // marked target with it.
                                        game.showPenaltyPanel(false);

                                        addAction(Actions.sequence(
                                            Actions.delay(0.7f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    remove();
                                                }
                                            })
                                        ));
                                    } else {
                                        // Without a draw four the overlay is not removed here. The
                                        // next turn starts after 0.7 seconds, which matches the
                                        // length of the dot's pulse.
                                        addAction(Actions.sequence(
                                            Actions.delay(0.7f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    game.startNextTurn();
                                                }
                                            })
                                        ));
                                    }
                                }
                            });
                        }
                    }
                    //bots pick a color automatically
                    else {
                        // This action is placed on colorGroup, so the bot's pick waits a further
                        // second after the dots appear.
                        colorGroup.addAction(Actions.sequence(
                            Actions.delay(1f),
                            new RunnableAction() {
                                @Override
                                public void run() {
                                    // getDominantSuit must return 0 to 3, or it will fall outside
                                    // dotImages.
                                    int cardColor = game.players[game.currentPlayer].getDominantSuit();
                                    hint.remove();
                                    chooseColor(cardColor);

                                    // This is the same ending as the human path above, run for the
                                    // bot's choice.
                                    if (drawFour) {
                                        game.showPenaltyPanel(false);
                                        addAction(Actions.sequence(
                                            Actions.delay(0.7f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    remove();
                                                }
                                            })
                                        ));
                                    } else {
                                        addAction(Actions.sequence(
                                            Actions.delay(0.7f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    game.startNextTurn();
                                                }
                                            })
                                        ));
                                    }
                                }
                            }));
                    }
                }
            })
        ));
    }

    //select target
    public void showTargetStep() {
        //add targets group
        targetGroup = new Group();
        addActor(targetGroup);

        //init targets for each player
        targetCount = BotManager.playerCount;
        // There is one slot per seat, indexed like game.players, and the current player's slot
        // stays null.
        targetImages = new Image[targetCount];

        //add targets for each player
        for (int i = 0; i < targetCount; i++) {
            if (game.currentPlayer != i) {
                // Each target is drawn at 0.6 scale and centered on that player's seat.
                targetImages[i] = GUI.createImage(Assets.commonAtlas.findRegion("target"), 0.6f);
                targetImages[i].setPosition(game.players[i].center.x,
                    game.players[i].center.y, Align.center);
                targetGroup.addActor(targetImages[i]);
            }
        }

        //add hint for human player
        final Label hint = GUI.createLabel(Assets.outlineFont, "", 0.6f);
        hint.setPosition(ScreenLayout.dialogCenter.x,
            ScreenLayout.dialogCenter.y - 370, Align.center);
        targetGroup.addActor(hint);
        if (game.currentPlayer == 0) hint.setText(Util.locale.get("tutorialTarget"));

        //play sound to show targets
        SoundHelper.playEffect(Assets.showPickColorsSound);

        //click targets before picking colors only for human player
        if (game.currentPlayer == 0) {
            for (int i = 0; i < targetCount; i++) {
                if (targetImages[i] == null) continue;

                final int index = i;
                SoundHelper.addClickEffect(targetImages[i], new RunnableAction() {
                    @Override
                    public void run() {
                        hint.remove();
                        selectedIndex = index;

                        // The tapped seat becomes the pending player before the target is marked
                        // and the colors are shown.
                        game.setPendingPlayer(selectedIndex);
                        markSelectedTarget();
                        showColors();
                    }
                });
            }
        } else {
            // A bot waits one second, then targets the other player holding the fewest cards.
            targetGroup.addAction(Actions.sequence(
                Actions.delay(1f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        hint.remove();
                        selectedIndex = pickLeastLoaded();

                        game.setPendingPlayer(selectedIndex);
                        markSelectedTarget();
                        showColors();
                    }
                }));
        }
    }

    public void init() {
        // The target step runs only when the target mode is active and the top card's kind is 6.
        // On the other path, targetCount stays 0 and selectedIndex is the next player after the
        // skipped turns.
        if (BotManager.hasMode("modeTarget") && game.topCard.kind == 6)
            showTargetStep();
        else {
            selectedIndex = game.nextIndex(game.turnsToSkip);
            showColors();
        }
    }
}
