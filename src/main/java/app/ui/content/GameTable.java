/*
 * Runs a scripted two-seat card match on the TutorialScreen layers, driven by an integer state.
 * State 0 builds the seats, deck and draw button; 1 deals five cards each and waits for every
 * seat; 2 turns up the first discard; 3 plays turns; 4 shows the result. onUpdate is polled each
 * frame and calls checkAllReady in state 1 and updateTurn in state 3. Most other steps chain
 * through timed scene2d actions that end in nextTurn or endTurnPass. The busy flag keeps a turn
 * from starting twice while those actions run, and canPlay holds play until the current tutorial
 * bubble is dismissed.
 */
package app.ui.content;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.TutorialScreen;
import app.game.table.Card;
import app.game.table.PlayerSeat;
import app.game.table.TableEffects;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.UserData;

import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameTable {
    public TutorialScreen context;
    public PlayerSeat[] players;
    /**
     * previousCard keeps the card that was on top before the last placement, so chooseColor and
     * updateTopCardImage can compare suits and only react to a change.
     */
    public Card topCard, previousCard;
    public List<Card> drawPile, discardPile;
    public int currentPlayer, winnerIndex;
    public Group drawButton;
    public Group plusOneLabel;
    public Label drawPileLabel;

    public Image colorIndicator, sunshine;
    public Image[] colorDots;

    public TutorialOverlay tutorialBubble;
    public ArrayList<Integer> firstModeSteps, listModeSteps;

    public long lastTurnTime;
    public int tutorialStep;

    /**
     * busy is set when a turn or penalty starts and cleared only in nextTurn; cardPending is set
     * by placeCard and cleared by endTurnPass; canPlay gates updateTurn entirely.
     */
    public boolean busy, cardPending, canPlay;
    public boolean reversed;
    /**
     * Either -1 or 1. It multiplies the step in nextPlayerIndex, sets the indicator's scaleX and
     * picks the spin sign in directionDelta.
     */
    public int direction;
    /**
     * pendingDraw is the number of cards the next seat must take (1 normally, 2 or 4 after a plus
     * card). skipCount is how many seats nextTurn moves, and 0 keeps the same seat.
     */
    public int pendingDraw, skipCount;
    public int lastColorIndex;
    public int colorCount;

    /**
     * Value already shown on the plus label. showDrawCount counts up from it to pendingDraw and
     * leaves it equal to pendingDraw.
     */
    public int shownDrawCount;
    public int state;

    public GameTable(TutorialScreen ctx) {
        this.context = ctx;
        // Runs init at once, so the table is fully built when the constructor returns; the intro
        // label's animation later moves it to state 1.
        this.setState(0);
    }

    /**
     * Stores the state and runs its entry step once; onUpdate then keeps polling states 1 and 3. A
     * number outside 0 to 4 only changes the stored state.
     */
    public void setState(int s) {
        this.state = s;
        switch (state) {
            case 0 -> init();
            case 1 -> dealInitialCards();
            case 2 -> startDealing();
            case 3 -> showDrawPile();
            case 4 -> showWinner();
        }
    }

    public void init() {
        // The array is sized by seatCount, but createPlayers fills only seats 0 and 1, and every
        // loop over players expects no empty slots.
        this.players = new PlayerSeat[BotFactory.seatCount];
        this.drawPile = new ArrayList<>();
        this.discardPile = new ArrayList<>();

        // Both start at 1, so the first nextTurn moves exactly one seat and a plain draw takes one
        // card.
        this.pendingDraw = 1;
        this.skipCount = 1;

        this.busy = false;
        this.cardPending = false;
        this.canPlay = false;
        this.reversed = false;
        this.direction = -1;
        this.lastColorIndex = -1;
        this.colorCount = 4;
        this.colorDots = new Image[colorCount];

        this.tutorialStep = 1;
        // Step numbers that pick the bubble mode in showBubble. listModeSteps is checked first, so a
        // number in both lists would get the list mode.
        this.firstModeSteps = new ArrayList<>(Arrays.asList(1, 3, 11, 21, 28));
        this.listModeSteps = new ArrayList<>(Arrays.asList(2, 4, 5, 8, 10, 12, 13, 15, 19, 23, 27, 29));

        createDrawButton();
        createPlayers();
        createDeck();
        createTutorialLabel();
    }

    public void createDrawButton() {
        TextureAtlas.AtlasRegion btnRed = Assets.commonAtlas.findRegion("btnRed");
        String text = Util.locale.get("draw");
        Vector2 drawBtnSize = ScreenLayout.sizeWide;

        this.drawButton = GUI.createButton(btnRed, text, drawBtnSize.x, drawBtnSize.y, Assets.outlineFont, 0.45f);
        this.drawButton.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.designHeight * 0.3f, Align.center);

        SoundHelper.addClickEffect(drawButton, new RunnableAction() {
            @Override
            public void run() {
                // Removing the button also hides the bubble, which advances tutorialStep.
                removeDrawButton();
                GameTable.this.drawCards(GameTable.this.currentPlayer);
                // Waits 0.3 seconds after the draw. If the hand now has a match, animateHand lets
                // the user play it; otherwise the hand is rearranged and the turn passes.
                GameTable.this.players[GameTable.this.currentPlayer].addAction(Actions.sequence(Actions.delay(0.3f), new RunnableAction() {
                    @Override
                    public void run() {
                        if (GameTable.this.players[GameTable.this.currentPlayer].selectMatchingSame(GameTable.this.topCard))
                            GameTable.this.animateHand();
                        else {
                            GameTable.this.players[GameTable.this.currentPlayer].arrangeCards();
                            GameTable.this.endTurnPass();
                        }
                    }
                }));
            }
        });
    }

    public void removeDrawButton() {
        context.middleLayer.removeActor(this.drawButton);
        hideBubble();
    }


    public void createDeck() {
        // The first coordinate runs 0 to 13 and the second 0 to 3: one 0 per suit, two of each 1
        // to 12 per suit, and eight 13s split between suits 0 and 1, which makes 108 entries.
        List<Vector2> items = new ArrayList<>();
        for (int i = 0; i <= 12; i++) for (int j = 0; j <= 3; j++) items.add(new Vector2(i, j));
        for (int i = 1; i <= 12; i++) for (int j = 0; j <= 3; j++) items.add(new Vector2(i, j));

        for (int j = 0; j < 4; j++) {
            items.add(new Vector2(13, 0));
            items.add(new Vector2(13, 1));
        }

        // fixed tutorial cards; the pile is reversed afterwards so these are drawn first
        int[][] rigged = {
                {0, 2}, {3, 9}, {0, 4}, {0, 3},
                {3, 2}, {2, 1}, {0, 8}, {1, 5},
                {1, 11}, {3, 2}, {0, 4}, {0, 9},
                {0, 12}, {1, 9}, {1, 8}, {0, 13},
                {0, 8}, {2, 5}, {0, 7}, {1, 5},
                {0, 10}, {0, 6}, {3, 3}, {1, 13}
        };

        for (int i = 0; i < 24; i++) {
            // Each rigged entry is {second, first}, so it is swapped to match the Vector2 order,
            // and indexOf relies on Vector2 equality. Each match is removed, so a pair listed
            // twice, such as {3, 2}, takes both copies, and every pair must still be present when
            // it is looked up.
            int index = items.indexOf(new Vector2(rigged[i][1], rigged[i][0]));
            Card card = new Card((int) items.get(index).x, (int) items.get(index).y);
            drawPile.add(card);
            context.middleLayer.addActor(card);
            items.remove(index);
        }

        // The remaining 84 entries are appended in random order behind the 24 fixed cards.
        while (items.size() > 0) {
            int random = Util.getRandomNumberInRange(0, items.size() - 1);
            Card card = new Card((int) items.get(random).x, (int) items.get(random).y);
            drawPile.add(card);
            context.middleLayer.addActor(card);
            items.remove(random);
        }

        // Draws take the last index. After the reversal, rigged entries 0 to 4 go to the bot, 5 to
        // 9 to the user, and entry 10 becomes the first discard in startDealing.
        Collections.reverse(drawPile);
    }

    public void createTutorialLabel() {
        Actor tutorialLabel = GUI.createGroupLabel(Assets.outlineFont, Util.locale.get("tutorial"), ScreenLayout.colorAccent);
        tutorialLabel.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 150, Align.center);

        tutorialLabel.setVisible(false);
        // Grows in, holds for 2 seconds and shrinks out, about 2.8 seconds in all, and only then
        // starts dealing through state 1.
        tutorialLabel.addAction(Actions.sequence(
                Actions.scaleTo(0f, 0f),
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.3f, Interpolation.fastSlow),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.delay(2f),
                Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.fastSlow),
                Actions.scaleTo(0f, 0f, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameTable.this.setState(1);
                    }
                })));
        context.middleLayer.addActor(tutorialLabel);
    }

    public void createPlayers() {
        Vector3[] seats = BotFactory.getSeatPositions();
        UserData user = GameData.getInstance().userData;
        // Seat 0 is always the local user and seat 1 the generated bot; the rest of the class
        // relies on these indexes, for example userTurn for seat 0.
        this.players[0] = new PlayerSeat(user.ID, user.name, GameData.getInstance().userItemsData.avatarEquipped, GameData.getInstance().userItemsData.frameEquipped, user.wallet, seats[0], 0, 5);
        context.middleLayer.addActor(this.players[0]);

        BotData botData = BotFactory.createFakeBot();
        this.players[1] = new PlayerSeat(botData.ID, botData.name, botData.avatar, botData.frame, botData.wallet, seats[1], 1, 5);
        context.middleLayer.addActor(this.players[1]);
    }

    public boolean checkWin() {
        // The ready flag marks the winner for showWinners. Returning true lets onCardPlayed stop
        // before any card effect is applied.
        if (players[currentPlayer].cards.size() == 0) {
            this.players[currentPlayer].ready = true;
            this.winnerIndex = currentPlayer;
            setState(4);
            return true;
        } else return false;
    }

    public void playNormalEffect() {
        // Resets both turn modifiers so nextTurn moves exactly one seat in the current direction.
        skipCount = 1;
        reversed = false;
        nextTurn();
    }

    public void playSkipEffect() {
        SoundHelper.playEffect(Assets.skipShootSound);
        skipCount = 2;
        // Runs while skipCount is still 2, so the badge is aimed at nextPlayerIndex(1), the seat
        // being skipped.
        showBlockedTurns();
        // With seatCount 2 the clamp gives 0, so nextPlayerIndex returns the current seat and the
        // same player goes again.
        if (skipCount >= BotFactory.seatCount) skipCount = 0;
        // The 0.8-second delay lets the block badge and sounds play before the turn moves.
        context.middleLayer.addAction(Actions.sequence(Actions.delay(0.8f), new RunnableAction() {
            @Override
            public void run() {
                nextTurn();
            }
        }));
    }

    public void playReverseEffect() {
        SoundHelper.playEffect(Assets.directChangeSound);
        TableEffects.playSmokeEffect(context.frontLayer, ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y);
        // The flipped direction and the reversed flag are read by updateTopCardImage inside
        // nextTurn, which spins and mirrors the indicator; nextTurn then clears reversed.
        direction = -direction;
        reversed = true;
        // With two seats a reverse works like a skip: skipCount 0 makes nextTurn keep the current
        // seat.
        if (BotFactory.seatCount == 2) skipCount = 0;

        context.middleLayer.addAction(Actions.sequence(Actions.delay(0.8f), new RunnableAction() {
            @Override
            public void run() {
                nextTurn();
            }
        }));
    }

    public void playPlusTwo() {
        // shownDrawCount starts at 1, so showDrawCount ticks the counter from +1 up to
        // pendingDraw. The cards are drawn on the next seat's turn through updateTurn.
        pendingDraw = 2;
        shownDrawCount = 1;
        showDrawCount();
    }

    public void playWildEffect() {
        showColorPicker(false);
    }

    public void playWildDrawFour() {
        // The picker handlers later call showDrawCount, which ticks the label from +1 up to +4
        // before passing the turn.
        pendingDraw = 4;
        shownDrawCount = 1;
        showColorPicker(true);
    }

    public void showColorPicker(boolean showCount) {
        Group dialog = new Group();
        dialog.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center);
        dialog.setVisible(false);
        context.middleLayer.addActor(dialog);

        // Dots are rebuilt on every call. Their indexes 0 to 3 (red, yellow, green, blue) match
        // the suit mapping in currentColorImageName and the index written by chooseColor.
        colorDots[0] = GUI.createImage(Assets.commonAtlas.findRegion("dotRed"));
        colorDots[1] = GUI.createImage(Assets.commonAtlas.findRegion("dotYellow"));
        colorDots[2] = GUI.createImage(Assets.commonAtlas.findRegion("dotGreen"));
        colorDots[3] = GUI.createImage(Assets.commonAtlas.findRegion("dotBlue"));

        colorDots[0].setPosition(-150, 0, Align.center);
        colorDots[1].setPosition(0, 150, Align.center);
        colorDots[2].setPosition(150, 0, Align.center);
        colorDots[3].setPosition(0, -150, Align.center);

        for (Image dot : colorDots) dialog.addActor(dot);
        // The dialog appears after 0.5 seconds, and only then does ColorPickEffect attach the
        // click handlers.
        dialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true), Actions.run(new ColorPickEffect(this, showCount))));
    }

    public void placeCard(Card card) {
        // Needs a card already on top; startDealing provides the first one.
        previousCard = topCard;
        topCard = card;

        // Marks that the new top card's penalty has not yet been paid. updateTurn checks this flag
        // together with kinds 4 and 6.
        cardPending = true;
        discardPile.add(card);
        previousCard.dimFront();
        previousCard.fadeAway();
    }

    public void startDealing() {
        // Every card still in the pile slides to the corner pile position.
        for (Card card : drawPile)
            card.addAction(Actions.moveToAligned(ScreenLayout.cornerPosition.x, ScreenLayout.cornerPosition.y, Align.center, 0.2f, Interpolation.sine));

        context.middleLayer.addAction(Actions.sequence(Actions.delay(0.5f), new RunnableAction() {
            @Override
            public void run() {
                SoundHelper.playEffect(Assets.cardPlaceSound1);

                // The last element is the next card to draw, rigged entry 10. Setting previousCard
                // to the same card means the first suit comparison sees no change.
                Card first = drawPile.get(drawPile.size() - 1);
                topCard = first;
                previousCard = topCard;
                drawPile.remove(first);
                discardPile.add(first);

                topCard.sendToDiscardPile();
                updateDrawCount();
                // The user always moves first; showDrawPile, entered through state 3, then opens
                // the first bubble.
                currentPlayer = 0;
            }
        }, Actions.delay(0.5f), new RunnableAction() {
            @Override
            public void run() {
                setState(3);
            }
        }));
    }

    public void reshuffleDiscard() {
        List<Card> shuffle = new ArrayList<>();
        // Walks down from the second-to-last index, so the current top card (the last element)
        // stays in the discard pile, and removals never shift unvisited indexes. Example: with 5
        // discards, indexes 3 to 0 move and index 4 stays.
        for (int i = discardPile.size() - 2; i >= 0; i--) {
            shuffle.add(discardPile.get(i));
            discardPile.remove(i);
        }
        Collections.shuffle(shuffle);
        // Appended at the drawing end, so the recycled cards are drawn before any card already
        // left in the pile.
        drawPile.addAll(shuffle);
        shuffle.clear();
        for (int i = 0; i < drawPile.size(); i++) {
            Card card = drawPile.get(i);
            // Integer division staggers the animation in groups of ten: i from 0 to 9 waits 0 s,
            // from 10 to 19 waits 0.02 s, and so on.
            float delay = (i / 10) * 0.02f;
            card.discard(delay);
            // Only the last card refreshes the count, so the label updates after the longest
            // stagger.
            if (i == drawPile.size() - 1)
                drawPile.get(i).addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        updateDrawCount();
                    }
                })));
        }
    }

    public void showBlockedTurns() {
        TableEffects.playBurstEffect(context.middleLayer, ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y);
        // Marks each seat passed over, from 1 to skipCount minus 1. With skipCount 2 there is one
        // badge for nextPlayerIndex(1).
        for (int i = 1; i < skipCount; i++) {
            int p = nextPlayerIndex(i);
            // Skips any step that wraps back onto the current seat, since that seat is not being
            // blocked.
            if (p != currentPlayer) {
                Actor blocked = GUI.createImage(Assets.commonAtlas.findRegion("blockTurn"));
                blocked.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center);
                blocked.setVisible(false);
                context.frontLayer.addActor(blocked);
                blocked.addAction(Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.scaleTo(0f, 0f),
                        Actions.visible(true),
                        Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(1f, 1f, 0.05f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                playSkipSound();
                            }
                        }),
                        Actions.moveToAligned(players[p].center.x, players[p].center.y, Align.center, 0.5f, Interpolation.slowFast),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TableEffects.playSmokeEffect(context.middleLayer, players[p].center.x, players[p].center.y);
                            }
                        }),
                        Actions.scaleTo(0f, 0f, 0.3f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // actor is this action's target, the badge image, so the badge is
                                // removed before the skipped seat shows its pass text.
                                actor.remove();
                                GameTable.this.players[p].showPopupText(Util.locale.get("passTurn"));
                            }
                        }));
            }
        }
    }

    public void showDrawButton() {
        context.middleLayer.addActor(drawButton);
        Vector2 position = Util.getActorPositionOnStage(drawButton);
        showBubble(position);
    }

    public void showDrawCount() {
        // Built once and reused. Child 0 is the text label cast below, and each call adds a smoke
        // effect as a further child, which flyPlusOne removes as child 1.
        if (plusOneLabel == null)
            plusOneLabel = GUI.createGroupLabel(Assets.outlineFont, "+1", Color.WHITE, 1.5f);

        ActorParticleEffect smokeEffect = new ActorParticleEffect(Assets.flickerBoomPool.obtain(), true);
        smokeEffect.setPosition(0, 0);
        plusOneLabel.addActor(smokeEffect);

        plusOneLabel.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y - 250, Align.center);
        final Label plusOneText = (Label) plusOneLabel.getChild(0);
        plusOneText.setText(String.format("+%s", shownDrawCount));

        SequenceAction sequence = new SequenceAction();
        // shownDrawCount is advanced now, while each queued step keeps its own value in q.
        // Example: pendingDraw 4 starting from 1 queues +2, +3 and +4 at 0.15-second intervals.
        while (shownDrawCount < pendingDraw) {
            int q = ++shownDrawCount;

            sequence.addAction(Actions.delay(0.15f));
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    SoundHelper.playEffect(Assets.bellSound);
                    plusOneText.setText(String.format("+%s", q));
                }
            }));
        }

        sequence.addAction(Actions.delay(0.3f));
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // The turn passes once the counter finishes; the next seat then pays through
                // updateTurn.
                nextTurn();
            }
        }));
        plusOneLabel.addAction(sequence);

        // flyPlusOne's last step removes the label from its parent, so it is added again here on
        // the next use.
        if (!plusOneLabel.hasParent()) context.middleLayer.addActor(plusOneLabel);
    }


    public void advanceStep() {
        tutorialStep++;
        // canPlay is set true, but steps 12 and 29 clear it again at once through showBubble.
        canPlay = true;
        if (tutorialStep == 12 || tutorialStep == 29) {
            showBubble(new Vector2(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y));
            // The offset 0,150 is the same as the yellow dot's offset in showColorPicker.
            tutorialBubble.moveHand(0, 150);
        }
    }

    public void hideBubble() {
        // tutorialBubble must already exist from showBubble. Each dismissal advances the step, so
        // the step number counts dismissed bubbles.
        tutorialBubble.hide();
        advanceStep();
    }

    public void nextTurn() {
        // Reads skipCount before it is reset below, so the order matters. Example with two seats:
        // currentPlayer 0, direction -1 and skipCount 1 give -1, which wraps to 1.
        currentPlayer = nextPlayerIndex(skipCount);
        updateSunshine();
        updateTopCardImage();
        // botTurn measures its thinking delay from this timestamp.
        lastTurnTime = System.currentTimeMillis();
        // Clearing busy lets the next updateTurn poll start the new seat's turn.
        busy = false;
        skipCount = 1;
        reversed = false;
    }

    public void botTurn() {
        // The delay is the remote fast value plus up to 500 ms. It is recomputed on every poll, so
        // the random part changes from frame to frame.
        long delay = GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_FAST + (long)(Math.random() * 500);
        boolean ready = System.currentTimeMillis() >= lastTurnTime + delay;
        if (ready && !busy) {
            busy = true;
            boolean matching = players[currentPlayer].selectMatchingSame(topCard);
            // busy stays set until nextTurn, so this branch runs once per turn even though botTurn
            // is polled every frame.
            if (matching) onCardPlayed(players[currentPlayer].popFirstCard());
            else {
                drawCards(currentPlayer);
                // After drawing one card, the hand is checked again 0.3 seconds later. If there is
                // still no match, the turn passes.
                players[currentPlayer].addAction(Actions.sequence(Actions.delay(0.3f), new RunnableAction() {
                    @Override
                    public void run() {
                        boolean matching2 = players[currentPlayer].selectMatchingSame(topCard);
                        if (matching2) {
                            Card card = players[currentPlayer].popFirstCard();
                            onCardPlayed(card);
                        } else endTurnPass();
                    }
                }));
            }
        }
    }

    public void onCardPlayed(Card card) {
        // Tutorial bubbles tied to particular steps. Step 3 is shown on the bot's play; steps 11
        // and 28 point at the user's second card, so the hand must hold at least two cards then.
        if (currentPlayer == 1 && tutorialStep == 3) {
            showBubble(new Vector2(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y));
        } else if (currentPlayer == 0 && (tutorialStep == 11 || tutorialStep == 28)) {
            showBubble(Util.getActorPositionOnStage(players[currentPlayer].cards.get(1).frontImage));
        }
        placeCard(card);
        if (checkWin()) return;
        // With one card left, the card effect is held back until the uno group is clicked in
        // showUnoCall.
        if (players[currentPlayer].cards.size() == 1) showUnoCall(currentPlayer);
        else applyCardEffect();
    }

    /**
     * Wraps only once, so step * direction must stay within -seatCount..seatCount. Example with two
     * seats: seat 0, step 1, direction -1 gives -1, wrapped to 1.
     */
    public int nextPlayerIndex(int step) {
        int next = currentPlayer + (step * direction);
        if (next < 0) next += BotFactory.seatCount;
        else if (next > BotFactory.seatCount - 1) next -= BotFactory.seatCount;
        return next;
    }


    public void drawCards(int target) {
        SoundHelper.playEffect(Assets.openPackageSound2);
        // Takes the last element, the same drawing end used by dealing and reshuffleDiscard.
        Card card = drawPile.get(drawPile.size() - 1);
        drawPile.remove(card);
        updateDrawCount();
        // Only seat 0's cards are turned face up.
        if (target == 0) card.show();
        players[target].addCard(card);
        players[target].revealCards();
        // Reshuffles when one card is left, so the pile never runs empty before the next draw.
        if (drawPile.size() == 1) reshuffleDiscard();
        // At step 21, a bubble points at the first card of the current hand after 0.2 seconds,
        // once the new card is placed.
        if (tutorialStep == 21) {
            context.middleLayer.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    Vector2 position = Util.getActorPositionOnStage(players[currentPlayer].cards.get(0).frontImage);
                    showBubble(position);
                }
            })));
        }
    }

    public void applyCardEffect() {
        // Kinds 2 to 6 have special effects, and any other kind plays normally. Every path ends in
        // nextTurn, either directly, after a delay, or through the picker or the counter.
        switch (topCard.kind) {
            case 2 -> playSkipEffect();
            case 3 -> playReverseEffect();
            case 4 -> playPlusTwo();
            case 5 -> playWildEffect();
            case 6 -> playWildDrawFour();
            default -> playNormalEffect();
        }
    }

    /**
     * Resetting pendingDraw and cardPending ends a plus-card penalty; without it updateTurn
     * would force the same draw again.
     */
    public void endTurnPass() {
        cardPending = false;
        pendingDraw = 1;
        skipCount = 1;
        // Shown before nextTurn so the popup lands on the seat that is passing.
        players[currentPlayer].showPopupText(Util.locale.get("passTurn"));
        nextTurn();
    }

    public void drawPenalty(int playerIndex) {
        PlayerSeat seat = players[playerIndex];
        // Reshuffles first when the pile cannot cover the penalty with a card to spare. Example:
        // pendingDraw 4 with 4 cards left reshuffles.
        if (drawPile.size() <= pendingDraw) {
            int size = discardPile.size();
            reshuffleDiscard();
            // Waits 0.2 seconds plus a stagger computed from the discard size, per ten cards as in
            // reshuffleDiscard, before the label flies.
            context.middleLayer.addAction(Actions.sequence(Actions.delay(0.2f + (size / 10) * 0.02f), Actions.run(new DrawCardsAction(this, seat, playerIndex))));
        } else flyPlusOne(seat.center, new RunnableAction() {
            @Override
            public void run() {
                for (int i = 0; i < GameTable.this.pendingDraw; i++) GameTable.this.drawCards(playerIndex);
                GameTable.this.endTurnPass();
            }
        });
    }

    public void updateTurn() {
        if (canPlay) {
            // By the time this runs, nextTurn has already moved currentPlayer, so the seat after
            // the one that played the plus card pays. busy makes drawPenalty run only once during
            // the animation.
            if ((topCard.kind == 4 || topCard.kind == 6) && cardPending) {
                if (!busy) {
                    busy = true;
                    drawPenalty(currentPlayer);
                }
            } else if (currentPlayer == 0) {
                userTurn();
            } else {
                botTurn();
            }
        }
    }

    public void userTurn() {
        if (!busy) {
            busy = true;
            // With no match the draw button is shown. animateHand still runs and dims every card,
            // because nothing is selected.
            boolean matching = players[currentPlayer].selectMatchingSame(topCard);
            if (!matching) showDrawButton();
            animateHand();
        }
    }

    public void flyPlusOne(Vector2 to, RunnableAction action) {
        // A penalty of 2 uses the two-card sound, and any other value uses the four-card sound.
        // plusOneLabel must already exist from showDrawCount.
        SoundHelper.playEffect(pendingDraw == 2 ? Assets.draw2Sound : Assets.draw4Sound);

        plusOneLabel.addAction(Actions.sequence(
                Actions.moveToAligned(to.x, to.y, Align.center, 0.5f, Interpolation.fastSlow),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Child 1 is the smoke effect added by showDrawCount; child 0, the text,
                        // stays for reuse.
                        Actor smokeActor = plusOneLabel.getChild(1);
                        plusOneLabel.removeActor(smokeActor);
                        TableEffects.playSmokeEffect(context.middleLayer, to.x, to.y);
                    }
                }),
                action,
                new RunnableAction() {
                    @Override
                    public void run() {
                        // actor is the plus label, the target of this sequence, so it leaves the
                        // stage after the caller's action has run.
                        actor.remove();
                    }
                }));
    }

    /**
     * Polled each frame in state 1. Every seat must reach dealStage 3 (dealInitialCards sets 1)
     * before state 2 starts.
     */
    public void checkAllReady() {
        for (PlayerSeat player : players) {
            if (player.dealStage != 3) return;
        }

        setState(2);
    }

    public void dealInitialCards() {
        for (PlayerSeat player : players) {
            // Stage 1 starts each seat's deal; checkAllReady waits for all of them to reach 3.
            player.dealStage = 1;
        }

        // The bot takes the top five cards first (rigged entries 0 to 4), then the user takes the
        // next five.
        for (int i = 0; i < 5; i++) {
            int index = drawPile.size() - 1;
            Card card = drawPile.get(index);

            players[1].addCard(card);
            drawPile.remove(index);

            card.dropAt(players[1].pileOrigin.x, players[1].pileOrigin.y);
        }
        for (int i = 0; i < 5; i++) {
            int index = drawPile.size() - 1;
            Card card = drawPile.get(index);
            players[0].addCard(card);
            drawPile.remove(index);
            card.dropAt(players[0].pileOrigin.x, players[0].pileOrigin.y);
        }
    }

    public void showDrawPile() {
        updateTopCardImage();
        lastTurnTime = System.currentTimeMillis();
        // Opens the first tutorial bubble, step 1 in first mode, which keeps canPlay false until
        // it is dismissed.
        showBubble(new Vector2(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y));
    }

    public void showWinners() {
        for (PlayerSeat player : this.players) {
            // ready is set only for the winner in checkWin, so exactly that seat gets the win
            // image.
            Actor winImg = GUI.createImage(Assets.commonAtlas.findRegion(player.ready ? "win" : "lose"), 140, 27);
            winImg.setPosition(player.center.x, player.center.y, Align.center);
            context.frontLayer.addActor(winImg);

            winImg.addAction(Actions.moveBy(0, 30, 0.4f, Interpolation.fastSlow));
        }
    }

    public void showWinner() {
        if (winnerIndex == 0) SoundHelper.playSound(Assets.winMusic);
        else SoundHelper.playSound(Assets.loseMusic);

        showWinners();
        // The panel replaces the buttons after 1.5 seconds, giving the result images time to rise.
        context.middleLayer.addAction(Actions.sequence(Actions.delay(1.5f), new RunnableAction() {
            @Override
            public void run() {
                context.replaceButtonsWithPanel();
            }
        }));
    }

    public void onUpdate() {
        switch (state) {
            case 1 -> checkAllReady();
            case 3 -> updateTurn();
        }
        // Every seat updates every frame, whatever the state.
        for (PlayerSeat player : players) player.updateState();
    }

    public void updateSunshine() {
        // Created on first use and spun 5 degrees every 0.1 seconds; each turn only moves it to
        // the current seat.
        if (this.sunshine == null) {
            this.sunshine = GUI.createImage(Assets.commonAtlas.findRegion("sunshine"), 200, 200);
            context.backLayer.addActor(this.sunshine);
            this.sunshine.addAction(Actions.forever(Actions.rotateBy(5, 0.1f)));
        }

        sunshine.setPosition(players[currentPlayer].center.x, players[currentPlayer].center.y, Align.center);
    }

    public void chooseColor(int colorIndex) {
        // Compares against the card underneath, so the sound plays only when the color actually
        // changes.
        if (previousCard.suit != colorIndex) playColorSound();

        topCard.suit = colorIndex;
        // The other dots are removed. The chosen dot loses its listeners in dismissActor, so it
        // cannot be clicked twice while it animates away.
        for (int i = 0; i < colorCount; i++) if (i != colorIndex) colorDots[i].remove();

        dismissActor(colorDots[colorIndex]);
    }

    public void updateDrawCount() {
        if (this.drawPileLabel == null) {
            this.drawPileLabel = GUI.createLabel(Assets.outlineFont, String.valueOf(drawPile.size()), ScreenLayout.colorAccent, 0.65f);
            this.drawPileLabel.setPosition(ScreenLayout.designWidth * 0.85f + 30, ScreenLayout.designHeight * 0.32f - 65, Align.center);
            context.middleLayer.addActor(drawPileLabel);
        }

        drawPileLabel.setText(String.valueOf(drawPile.size()));
        // Brings the label to the front so it stays above cards added or moved onto the layer
        // after it.
        drawPileLabel.toFront();
    }

    public void showUnoCall(final int playerIndex) {
        final Group unoGroup = new Group();

        Actor sunshineImage = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 300, 300);
        Actor unoImage = GUI.createImage(Assets.commonAtlas.findRegion("unoCall"), 140, 140);

        unoImage.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1f, 1f, 0.25f), Actions.scaleTo(0.9f, 0.9f, 0.25f))));

        unoGroup.setPosition(players[playerIndex].center.x, players[playerIndex].center.y, Align.center);
        unoGroup.addActor(sunshineImage);
        unoGroup.addActor(unoImage);
        context.frontLayer.addActor(unoGroup);
        sunshineImage.addAction(Actions.forever(Actions.rotateBy(5, 0.1f)));

        Vector2 position = Util.getActorPositionOnStage(players[playerIndex]);
        showBubble(position);

        unoGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only a left-button click counts. hideBubble advances the step, and then the card
                // effect held back by onCardPlayed is applied.
                if (event.getButton() == Input.Buttons.LEFT) {
                    SoundHelper.playEffect(Assets.clickSound);
                    hideBubble();
                    applyCardEffect();

                    // On the user's own call the group is simply cleared. On the bot's call, seat
                    // 0 catches it and the bot draws two cards.
                    if (playerIndex == 0) catchUnoButton(unoGroup, playerIndex);
                    else penalizeUnoMiss(unoGroup, playerIndex, 0);
                }
            }
        });
    }

    public void catchUnoButton(final Group clickGroup, int targetIndex) {
        // The touchable check makes this run only once, even if the click fires again.
        if (clickGroup.isTouchable()) {
            clickGroup.setTouchable(Touchable.disabled);
            clickGroup.remove();

            SoundHelper.playEffect(Assets.unoSound);
            TableEffects.playSmokeEffect(context.middleLayer, clickGroup.getX(Align.center), clickGroup.getY(Align.center));
        }
    }

    // player = 0 user / player = 1 bot
    public void penalizeUnoMiss(final Group clickGroup, final int targetIndex, final int player) {
        // Disabling touch first keeps a second click from queuing a second penalty.
        if (clickGroup.isTouchable()) {
            clickGroup.setTouchable(Touchable.disabled);
            clickGroup.remove();
            SoundHelper.playEffect(Assets.laughSound);

            final Label notify = GUI.createLabel(Assets.outlineFont, Util.locale.get("catchUNO"), ScreenLayout.colorAccent, 0.55f);
            notify.setPosition(players[player].center.x, players[player].center.y, Align.center);
            // The label flies from the catching seat to the target over 0.7 seconds, then two
            // cards are drawn for the target.
            notify.addAction(Actions.sequence(
                    Actions.moveToAligned(players[targetIndex].center.x, players[targetIndex].center.y, Align.center, 0.7f, Interpolation.fastSlow),
                    Actions.visible(false),
                    Actions.delay(0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            notify.remove();
                            players[targetIndex].showPopupText(Util.locale.get("notCallUNO"));
                            SoundHelper.playEffect(Assets.directChangeSound);

                            TableEffects.playBurstEffect(context.frontLayer, players[targetIndex].center.x, players[targetIndex].center.y);
                            for (int i = 0; i < 2; i++) drawCards(targetIndex);
                        }
                    })));
            context.frontLayer.addActor(notify);
        }
    }

    public void dismissActor(final Actor actor) {
        actor.clearListeners();
        // Moves to the parent's origin, which is the dialog center for a picker dot, then grows
        // fivefold while fading out over 0.2 seconds.
        actor.addAction(Actions.sequence(
                Actions.moveToAligned(0f, 0f, Align.center, 0.5f),
                Actions.parallel(Actions.scaleTo(5f, 5f, 0.2f, Interpolation.slowFast), Actions.alpha(0f, 0.2f, Interpolation.slowFast))));
    }

    public void updateTopCardImage() {
        if (colorIndicator == null) {
            // The first call creates the indicator. scaleX set to direction mirrors the image when
            // direction is -1, and the spin direction follows directionDelta.
            this.colorIndicator = GUI.createImage(Assets.commonAtlas.findRegion(currentColorImageName()));
            colorIndicator.setPosition(ScreenLayout.dialogCenter.x, ScreenLayout.dialogCenter.y, Align.center);
            colorIndicator.setScaleX(direction);
            colorIndicator.addAction(Actions.forever(Actions.rotateBy(directionDelta(), 0.2f)));
            context.backLayer.addActor(colorIndicator);
        } else {
            if (reversed) {
                colorIndicator.clearActions();
                colorIndicator.addAction(Actions.sequence(
                        Actions.rotateBy(-directionDelta() * 200, 0.3f, Interpolation.fastSlow), new RunnableAction() {
                    @Override
                    public void run() {
                        colorIndicator.setScaleX(direction);
                        if (topCard.suit != previousCard.suit)
                            colorIndicator.setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion(GameTable.this.currentColorImageName())));
                    }
                }, Actions.forever(Actions.rotateBy(
                        directionDelta(), 0.2f))));
            } else if (topCard.suit != previousCard.suit)
                colorIndicator.setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion(currentColorImageName())));
        }
    }

    public int directionDelta() {
        // Degrees per 0.2-second step for the indicator's spin, with its sign following direction.
        return direction == -1 ? -5 : 5;
    }

    public String currentColorImageName() {
        // Suits 0, 1 and 2 map to red, yellow and green; any other value falls through to blue.
        switch (topCard.suit) {
            case 0 -> {
                return "circleRed";
            }
            case 1 -> {
                return "circleYellow";
            }
            case 2 -> {
                return "circleGreen";
            }
        }
        return "circleBlue";
    }

    public void playColorSound() {
        SoundHelper.playEffectDelayed(Assets.colorChangeSound, 0.1f);
    }

    public void playSkipSound() {
        SoundHelper.playEffect(Assets.laughSound);
    }

    public void animateHand() {
        for (Card card : players[currentPlayer].cards) {
            // Selected cards pop up and every other card is dimmed, so only playable cards stand
            // out.
            if (players[currentPlayer].selected.contains(card)) card.popUp();
            else card.dimFront();
        }

        for (int i = 0; i < players[currentPlayer].selected.size(); i++) {
            // Only the last selected card gets the click handler and the bubble. Example: with
            // three selected cards, only index 2 becomes playable.
            if (i == players[currentPlayer].selected.size() - 1) {
                final Card card = players[currentPlayer].selected.get(i);
                SoundHelper.addClickListener(card, new RunnableAction() {
                    @Override
                    public void run() {
                        hideBubble();
                        // The card is removed from the hand before onCardPlayed, so checkWin and
                        // the one-card uno check see the hand after the play.
                        players[currentPlayer].removeCard(card);
                        onCardPlayed(card);
                    }
                });

                card.addAction(Actions.sequence(Actions.delay(0.15f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Vector2 position = Util.getActorPositionOnStage(card.frontImage);
                        showBubble(position);
                    }
                })));
            }
        }
    }

    /**
     * Each call builds a new overlay. canPlay stays false until hideBubble runs advanceStep.
     */
    public void showBubble(Vector2 position) {
        if (listModeSteps.contains(tutorialStep))
            tutorialBubble = new TutorialOverlay(context, tutorialStep, position, TutorialOverlay.MODE_LIST);
        else {
            if (firstModeSteps.contains(tutorialStep))
                tutorialBubble = new TutorialOverlay(context, tutorialStep, position, TutorialOverlay.MODE_FIRST);
            else
                tutorialBubble = new TutorialOverlay(context, tutorialStep, position, TutorialOverlay.MODE_HAND);
        }
        context.frontLayer.addActor(tutorialBubble);
        canPlay = false;
    }
}
