/*
 * Represents one playing card as a scene2d Group holding a back image and, once built, a front
 * image, and moves it with timed scene2d actions. Rank and suit fix a kind code and an atlas label
 * at construction, and selected game modes may then change the front image and the kind in
 * createFrontImage. The motion methods write state codes that PlayerSeat polls: dropAt ends at 2,
 * revealAt at 3 and flipAfterDelay at 0. queueAction chains moves so a new slide waits for the
 * running one; the other methods add actions that run beside whatever is already attached.
 */
package app.game.table;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class Card extends Group {
    public int rank;
    public int suit;
    /**
     * Holds "suit-rank", e.g. suit 2 and rank 7 give "2-7"; createFrontImage uses it as the atlas
     * region name.
     */
    public String label;
    public int kind;

    public Image frontImage;
    public Image backImage;
    /**
     * Scale that dropAt, revealAt and slideTo restore; PlayerSeat.addCard sets 1 for the local
     * seat and 0.35 for the others.
     */
    public float baseScale = 1.0f; // default 1.0f
    /**
     * Rotation in degrees that the same methods restore; addCard sets 0 for horizontal hands and
     * 90 for vertical ones.
     */
    public int angle = 0;
    public Vector2 position;

    /**
     * The sequence that queueAction appends to while it is still attached to this card.
     */
    public SequenceAction moveAction;
    public SequenceAction flipAction;
    public ParallelAction pulseAction;

    /**
     * Written by the motion methods: 1 while dropAt flies, 2 when it lands, 3 when revealAt
     * finishes, 0 after flipAfterDelay.
     */
    public int state;

    public boolean doubled;

    /**
     * Builds only the back image, so frontImage stays null and label stays null until the images
     * are rebuilt.
     */
    public Card() {
        position = new Vector2(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y);
        moveAction = new SequenceAction();
        flipAction = new SequenceAction();
        pulseAction = new ParallelAction();

        setPosition(position.x, position.y, Align.center);
        createBackImage();
    }

    /**
     * The float arguments are truncated toward zero, so 10.9 becomes rank 10.
     */
    public Card(float _rank, float _suit) {
        rank = (int) _rank;
        suit = (int) _suit;

        label = String.format("%s-%s", suit, rank);

        baseScale = 1.0f;
        angle = 0;

        // kind is derived from the rank (and from the suit for rank 13)
        if (rank == 13) {
            if (suit == 0) kind = 5;
            else kind = 6;
        } else if (rank == 12) kind = 4;
        else if (rank == 11) kind = 3;
        else if (rank == 10) kind = 2;
        else kind = 1;

        position = new Vector2(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y);

        setPosition(position.x, position.y, Align.center);
        // Must follow the kind and label assignments, because createFrontImage reads both.
        rebuildImages();

        moveAction = new SequenceAction();
        flipAction = new SequenceAction();
        pulseAction = new ParallelAction();
    }

    /**
     * Appends to the running queued sequence; once that sequence has finished and left the actor,
     * its actor is null and a fresh sequence is started, so queued moves play one after another.
     */
    public void queueAction(Action action) {
        if (moveAction.getActor() == this) moveAction.addAction(action);
        else addAction(moveAction = new SequenceAction(action));
    }

    /**
     * Scale, rotation and move all take 0.3 s, so the closing runnable fires when the card has
     * fully landed.
     */
    public void dropAt(float x, float y) {
        state = 1; // flying

        position.x = x;
        position.y = y;

        toFront();

        addAction(parallel(
                scaleTo(baseScale, baseScale, 0.3f),
                rotateTo(angle, 0.3f),
                sequence(
                        moveToAligned(position.x, position.y, Align.center, 0.3f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // Removes every action still on the card, including any queued
                                // slide, before state 2 reports the drop as done.
                                clearActions();
                                state = 2; // finish dropping
                            }
                        })
        ));
    }

    /**
     * Waits 5 s and then fades over 5 s; the card stays in its group at alpha 0 until discard sets
     * alpha back to 1.
     */
    public void fadeAway() {
        addAction(sequence(
                delay(5),
                alpha(0, 5)
        ));
    }

    /**
     * The 0.15 s rise of 50 units matches the 0.05 s grow plus 0.1 s shrink, so both parts end
     * together.
     */
    public void popUp() {
        toFront();
        queueAction(pulseAction = new ParallelAction(
                Actions.moveBy(0, 50, 0.15f),
                sequence(
                        scaleTo(1.05f, 1.05f, 0.05f),
                        scaleTo(1, 1, 0.1f)
                )
        ));
    }

    /**
     * Shows the face at scale 1 and flies to the dialog center in 0.5 s, ending at a random tilt.
     */
    public void sendToDiscardPile() {
        toFront();
        removeActor(backImage);
        addActor(frontImage);
        // This local shadows the angle field, so the card's resting angle for later layouts is
        // kept.
        float angle = Util.getRandomNumberInRange(-180, 180);
        setScale(1);
        addAction(parallel(
                moveToAligned(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center, 0.5f, Interpolation.fastSlow),
                rotateTo(angle, 0.5f, Interpolation.fastSlow)
        ));
    }

    /**
     * Snaps scale and rotation, slides to the spot in 0.1 s, then sets state 3, which
     * PlayerSeat.checkAllRevealed waits for.
     */
    public void revealAt(float x, float y) {
        // Restores full opacity on both images, undoing an earlier fade.
        backImage.addAction(alpha(1));
        frontImage.addAction(alpha(1));
        resetColor();
        toFront();
        addAction(sequence(
                scaleTo(baseScale, baseScale),
                rotateTo(angle),
                moveToAligned(x, y, Align.center, 0.1f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        state = 3; // all finish moving
                    }
                }
        ));
    }

    /**
     * Squashes the back to zero width in 0.1 s, swaps to the front at zero width and widens it
     * over 0.1 s, giving a 0.2 s turn.
     */
    public void flipFaceUp() {
        backImage.addAction(sequence(
                scaleTo(0, 1, 0.1f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        removeActor(backImage);
                        // The back is reset to full width so it shows correctly when
                        // flipAfterDelay or discard adds it again.
                        backImage.addAction(scaleTo(1, 1));
                        frontImage.addAction(scaleTo(0, 1));
                        addActor(frontImage);
                        frontImage.addAction(scaleTo(1, 1, 0.1f));
                    }
                }
        ));
    }

    /**
     * The move goes through queueAction, so it starts only after any running queued move ends.
     */
    public void slideTo(float x, float y, boolean flipToFront) {
        if (flipToFront) {
            removeActor(backImage);
            addActor(frontImage);
        }

        resetColor();
        toFront();

        queueAction(flipAction = new SequenceAction(
                scaleTo(baseScale, baseScale),
                rotateTo(angle),
                moveToAligned(x, y, Align.center, 0.2f)
        ));
    }

    /**
     * After the delay it plays the flip sound, resets scale and rotation, glides to the screen
     * center in 0.3 s, snaps exactly there, and then shows the back with state 0.
     */
    public void flipAfterDelay(float delay) {
        addAction(sequence(
                delay(delay),
                run(new Runnable() {
                    @Override
                    public void run() {
                        SoundHelper.playEffect(Assets.cardFlipSound);
                    }
                }), // play sound
                scaleTo(1, 1),
                rotateTo(0),
                moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center, 0.3f),
                moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center),
                run(new Runnable() {
                    @Override
                    public void run() {
                        state = 0; // ready
                        removeActor(frontImage);
                        addActor(backImage);
                    }
                })
        ));
    }

    /**
     * True on same suit or rank, or when this card is kind 5 or 6 whatever the other card is; e.g.
     * suit 1 rank 3 on suit 2 rank 3 matches.
     */
    public boolean matchesCard(Card other) {
        return suit == other.suit || rank == other.rank || kind == 5 || kind == 6;
    }

    /**
     * Not symmetric: a kind 6 card pairs with a kind 4 card, but a kind 4 card does not pair with
     * a kind 6 card.
     */
    public boolean isPairWith(Card other) {
        return (other.kind == 6 && kind == 6) || (other.kind == 4 && kind == 4)
                || (other.kind == 4 && kind == 6);
    }

    /**
     * With "modeStack", a kind 4 target accepts only kind 4 or 6 and a kind 6 target only kind 6;
     * without it, neither target accepts anything. Survivors then need the same
     * suit-or-rank-or-kind-5/6 test as matchesCard.
     */
    public boolean canStackOn(Card other) {
        if (BotManager.hasMode("modeStack")) {

            if (other.kind == 4 && (kind != 4 && kind != 6)) return false;
            if (other.kind == 6 && kind != 6) return false;

        } else {
            if (other.kind == 4 || other.kind == 6) return false;
        }

        return suit == other.suit || rank == other.rank || kind == 5 || kind == 6;
    }

    public void dimFront() {
        // Greys the face only; resetColor restores the white tint.
        frontImage.setColor(new Color(0x555555ff));
    }

    /**
     * The region is the back design equipped in GameData, drawn at the same 130 by 190 size as the
     * face.
     */
    public void createBackImage() {
        backImage = GUI.createImage(
                Assets.backCardAtlas.findRegion(GameData.getInstance().userItemsData.backCardEquipped),
                130.0f, 190.0f);
        addActor(backImage);
    }

    /**
     * At most one suffix is added, tested in the order shown, and the result must name a region in
     * the card atlas.
     */
    public void createFrontImage() {
        String imageName = label;
        // With "modeSkipX2", a kind 2 card gets the "-double" face and doubled = true only when
        // the random call returns 0; else the plain face.
        if (BotManager.selectedModes.contains("modeSkipX2") && kind == 2) {
            if (Util.getRandomNumberInRange(0, 1) == 0) {
                imageName += "-double";
                doubled = true;
            }
        } else if (BotManager.selectedModes.contains("modeHigh5") && rank == 5) {
            imageName += "-high";
            // The kind tests in this class only look for 4, 5 and 6, so a kind 8 card matches only
            // by suit or rank.
            kind = 8;
        } else if (BotManager.selectedModes.contains("modeTarget") && kind == 6) {
            imageName += "-target";
        }

        // Only built here; show, slideTo or sendToDiscardPile must add it as a child.
        frontImage = GUI.createImage(Assets.cardAtlas.findRegion(imageName),
                130.0f, 190.0f);
    }

    public void rebuildImages() {
        createBackImage();
        createFrontImage();
    }

    public void resetColor() {
        frontImage.setColor(new Color(0xffffffff));
    }

    /**
     * Stops all motion, shows only the back at zero rotation, then after the delay restores alpha
     * and slides to the corner in 0.2 s; scale is not changed.
     */
    public void discard(float delay) {
        clearActions();
        removeActor(backImage);
        removeActor(frontImage);
        setRotation(0);

        addActor(backImage);

        addAction(sequence(
                delay(delay),
                alpha(1),
                moveToAligned(ScreenLayout.cornerPosition.x, ScreenLayout.cornerPosition.y, Align.center, 0.2f, Interpolation.sine)
        ));
    }

    /**
     * Swaps the back for the face with no animation; frontImage must already exist.
     */
    public void show() {
        removeActor(backImage);
        addActor(frontImage);
    }
}
