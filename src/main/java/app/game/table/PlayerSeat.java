/*
 * Tracks one player's hand, selection and money, and drives a polled deal sequence. Cards enter
 * through addCard, which sets their scale and angle, and updateState moves dealStage from 1 to 3
 * by reading each card's state: once a full hand has landed it lays the cards out, and once all
 * report revealed it adds the count badge and flips the local hand face up. layoutPositions must
 * run after center, isSelf and horizontal are set and before createBadge. Hand queries reuse
 * Card's rules, and removeCard or popFirstCard play a card to the discard pile and lay out the
 * rest again.
 */
package app.game.table;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.ui.wallet.AvatarView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.BotData;

import core.classes.GUI;

import java.util.ArrayList;
import java.util.List;

/**
 * One player's place: hand, selection, avatar and card count, laid out by seatOffset and
 * slideDirection.
 */
public class PlayerSeat extends Group {
    public int dealStage;
    public String playerId;
    public String playerName;
    public String avatar;
    public String frame;
    public double wallet;
    public double startWallet; // the wallet balance at the start of the game
    public double winnings; // total amount of money won from the game
    public int seatNumber;
    public Vector2 center;
    /**
     * When true, slideIn animates the seat in; when false it only makes the seat visible.
     */
    public boolean animating;

    public boolean ready;
    public boolean isSelf;

    public int seatOffset;
    public boolean horizontal;

    public List<Card> cards;
    /**
     * Cards chosen from this hand; each appears once, and clearSelection empties it.
     */
    public List<Card> selected;

    /**
     * Hand size that checkReadyToStart waits for before the deal can move on.
     */
    public int maxCards;

    public Vector2 seatPosition;
    public Label countLabel;
    public AvatarView badge;

    /**
     * Width budget that computeCardSpacing squeezes the hand into.
     */
    public float maxWidth;
    public float spacingFactor;
    public int slideDirection;
    /**
     * Spot for the first card; later cards step along x when horizontal, else along y.
     */
    public Vector2 pileOrigin;
    public Vector2 countPosition;

    /**
     * Always lays the hand out horizontally and takes the hand size from the caller.
     */
    public PlayerSeat(String _playerId, String _playerName, String _avatar, String _frame, double _wallet, Vector3 landmark, int _seatNumber, int maxCards) {
        playerId = _playerId;
        playerName = _playerName;
        avatar = _avatar;
        frame = _frame;
        wallet = _wallet;
        startWallet = _wallet;
        winnings = 0;
        seatNumber = _seatNumber;
        center = new Vector2(landmark.x, landmark.y);

        // Read at creation, so it decides whether this seat's first slideIn animates.
        animating = BotManager.needsRefresh;
        ready = false;

        isSelf = seatNumber == BotManager.localSeat;
        // Offset from the local seat wrapped by playerCount: with 4 players, localSeat 3 and
        // seat 1, -2 becomes 2; 0 means this is the local seat.
        seatOffset = seatNumber - BotManager.localSeat;
        seatOffset = seatOffset < 0 ? seatOffset + BotManager.playerCount : seatOffset;
        horizontal = true;
        this.maxCards = maxCards;

        cards = new ArrayList<>();
        selected = new ArrayList<>();

        // Only slideDirection 0 to 3 give a slide direction; any other value slides in place.
        slideDirection = (int) landmark.z;

        setPosition(center.x, center.y, Align.center);
        // layoutPositions reads center, isSelf and horizontal, and createBadge reads seatPosition
        // from it, so this order is required.
        layoutPositions();
        createBadge();
    }

    /**
     * Chooses the layout with isSpecialHand and fixes the hand size at 7.
     */
    public PlayerSeat(String _playerId, String _playerName, String _avatar, String _frame, double _wallet, Vector3 landmark, int _seatNumber) {
        playerId = _playerId;
        playerName = _playerName;
        avatar = _avatar;
        frame = _frame;
        wallet = _wallet;
        startWallet = _wallet;
        winnings = 0;
        seatNumber = _seatNumber;
        center = new Vector2(landmark.x, landmark.y);

        animating = BotManager.needsRefresh;
        ready = false;

        isSelf = seatNumber == BotManager.localSeat;

        seatOffset = seatNumber - BotManager.localSeat;
        seatOffset = seatOffset < 0 ? seatOffset + BotManager.playerCount : seatOffset;

        // isSpecialHand reads seatOffset, so it must come after the offset is computed.
        horizontal = isSpecialHand();
        maxCards = 7;
        cards = new ArrayList<>();
        selected = new ArrayList<>();

        slideDirection = (int) landmark.z;

        setPosition(center.x, center.y, Align.center);
        layoutPositions();
        createBadge();
    }

    /**
     * countLabel is null until addCountBadge runs, so earlier calls do nothing.
     */
    public void updateCountLabel() {
        if (countLabel != null) countLabel.setText(String.valueOf(cards.size()));
    }

    public void addCard(Card card) {
        cards.add(card);
        card.baseScale = (isSelf) ? 1.0f : 0.35f;
        card.angle = (horizontal) ? 0 : 90;
        updateCountLabel();
    }

    public void selectCard(Card card) {
        // A card already selected is not added twice.
        if (!selected.contains(card)) selected.add(card);
    }

    /**
     * The label rises to local (0, 30) in 0.7 s, holds 0.5 s, fades over 0.5 s and then removes
     * itself, about 1.7 s in all.
     */
    public void showPopupText(String text) {
        Actor label = GUI.createLabel(Assets.outlineFont, text, ScreenLayout.colorAccent, 0.55f);
        addActor(label);
        label.addAction(sequence(
                moveToAligned(0, 30, Align.center, 0.7f),
                delay(0.5f),
                alpha(0, 0.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        // actor here is the label the action runs on, not the seat.
                        actor.remove();
                    }
                }
        ));
    }

    /**
     * Jumps invisibly to 200 units off center, then fades in and slides back over 0.2 s.
     */
    public void slideIn() {
        if (!animating) {
            setVisible(true);
            return;
        }

        float dx, dy;

        // E.g. slideDirection 1 starts the seat 200 units left of center, so it enters moving
        // right.
        switch (slideDirection) {
            case 0:
                dx = 0;
                dy = 200;
                break;
            case 1:
                dx = -200;
                dy = 0;
                break;
            case 2:
                dx = 0;
                dy = -200;
                break;
            case 3:
                dx = 200;
                dy = 0;
                break;
            default:
                dx = dy = 0;
                break;
        }

        addAction(sequence(
                alpha(0),
                moveToAligned(center.x + dx, center.y + dy, Align.center),
                new RunnableAction() {
                    @Override
                    public void run() {
                        actor.addAction(parallel(
                                visible(true),
                                moveToAligned(center.x, center.y, Align.center, 0.2f),
                                alpha(1, 0.2f)
                        ));
                    }
                }
        ));
    }

    /**
     * A step of half a scaled card width, shrunk evenly when the whole hand would be wider than
     * maxWidth.
     */
    public float computeCardSpacing() {
        // This local shadows the spacingFactor field, which is not read here.
        float spacingFactor = (isSelf) ? 1.0f : 0.35f;
        float scaledCardSpacing = ScreenLayout.cardSize.x * spacingFactor;
        // compute total width used if all cards expanded
        float currentTotalWidth = cards.size() * scaledCardSpacing / 2;

        // If cardSize.x is 130 for the local seat, the step is 65 and 7 cards need 455; with a
        // maxWidth of 400 the step becomes 400 / 7 ≈ 57.1. An empty hand returns the plain step
        // and never divides by zero.
        return (currentTotalWidth <= maxWidth) ? (scaledCardSpacing / 2) : (maxWidth / cards.size());
    }

    /**
     * Starts from an empty selection, so afterwards exactly the cards that match the target are
     * selected; returns whether any did.
     */
    public boolean selectMatchingSame(Card target) {
        clearSelection();

        boolean available = false;

        for (Card card : cards) {
            if (card.matchesCard(target)) {
                selectCard(card);
                available = true;
            }
        }

        return available;
    }

    /**
     * Does not clear first, so pairing cards are added to any existing selection.
     */
    public boolean selectPairsWith(Card other) {
        boolean available = false;

        for (Card card : cards) {
            if (card.isPairWith(other)) {
                selectCard(card);
                available = true;
            }
        }

        return available;
    }

    /**
     * A negative delta lowers both winnings and wallet.
     */
    public void addWinnings(double amountDelta) {
        winnings += amountDelta;
        wallet += amountDelta;
    }

    /**
     * Stops at the first card that can stack, so it only answers yes or no.
     */
    public boolean canStackOn(Card other) {
        boolean available = false;

        for (Card card : cards) {
            if (card.canStackOn(other)) {
                available = true;
                break;
            }
        }

        return available;
    }

    /**
     * clearListeners drops every listener on each selected card, not just selection ones.
     */
    public void clearSelection() {
        for (Card card : selected) card.clearListeners();
        selected.clear();
    }

    /**
     * Hands over the current list and starts an empty one; cards are not detached and the count
     * label is not updated.
     */
    public List<Card> takeCards() {
        List<Card> toDiscard = new ArrayList<>(cards);
        cards = new ArrayList<>();
        return toDiscard;
    }

    /**
     * Suits must be 0 to 3 or the array index fails. Ties keep the lower suit: counts [2, 3, 3, 0]
     * give suit 1; an empty hand gives 0.
     */
    public int getDominantSuit() {
        int[] suitCount = new int[4];

        for (Card card : cards) {
            suitCount[card.suit]++;
        }

        int highest = 0;

        for (int i = 1; i <= 3; i++) {
            if (suitCount[i] > suitCount[highest]) {
                highest = i;
            }
        }

        return highest;
    }

    /**
     * Plays the card to the discard pile, clears the selection, re-lays the remaining cards and
     * refreshes the count.
     */
    public void removeCard(Card card) {
        SoundHelper.playEffect(Assets.cardPlaceSound1);

        cards.remove(card);

        card.sendToDiscardPile();

        clearSelection();

        arrangeCards();

        updateCountLabel();
    }

    /**
     * Plays the first selected card; with nothing selected, List.get throws
     * IndexOutOfBoundsException.
     */
    public Card popFirstCard() {
        Card card = selected.get(0);
        removeCard(card);
        return card;
    }

    /**
     * The local seat gets 75% of designWidth, other horizontal seats 50%, and vertical seats 20%
     * of designHeight.
     */
    public void layoutPositions() {
        float availableWidth = (isSelf) ? ScreenLayout.designWidth * 0.75f :
                ((horizontal) ? ScreenLayout.designWidth * 0.5f : ScreenLayout.designHeight * 0.2f);

        maxWidth = availableWidth;
        spacingFactor = (horizontal) ? 0 : 1;

        // Local hand starts 45 right and 250 below center, other horizontal hands 100 right,
        // vertical hands 100 above.
        pileOrigin = new Vector2(
                isSelf ? center.x + 45 : (horizontal ? center.x + 100 : center.x),
                isSelf ? center.y - 250 : (horizontal ? center.y : center.y + 100)
        );
        seatPosition = new Vector2(0, 0);

        // card count badge sits below and to the right of the avatar
        countPosition = new Vector2(seatPosition.x + (isSelf ? 50 : 35), seatPosition.y - (isSelf ? 25 : 20));
    }

    /**
     * Called once the deal finishes; only then does updateCountLabel start updating the count.
     */
    public void addCountBadge() {
        Image bg = GUI.createImage(Assets.commonAtlas.findRegion("cardRemain"), 40, 50);
        bg.setPosition(countPosition.x, countPosition.y, Align.center);
        addActor(bg);

        countLabel = GUI.createLabel(Assets.outlineFont, String.valueOf(cards.size()), Color.WHITE, 0.3f);
        countLabel.setPosition(countPosition.x, countPosition.y, Align.center);
        addActor(countLabel);
    }

    /**
     * The avatar is 100 units for the local seat and 70 for others, placed at the group's origin.
     */
    public void createBadge() {
        float avatarSize = (isSelf) ? 100.0f : 70.0f;

        badge = new AvatarView(avatar, frame);
        badge.setAvatarScale(avatarSize);

        badge.setPosition(seatPosition.x, seatPosition.y, Align.center);
        addActor(badge);
        // Hidden so nothing shows before slideIn either animates it in or simply shows it.
        setVisible(false);
        slideIn();
    }

    /**
     * True for the local seat, seat offset 1 in a two-player game and offset 2 in a four-player
     * game; these hands lie horizontally.
     */
    public boolean isSpecialHand() {
        return (
                isSelf
                        || (BotManager.playerCount == 2 && seatOffset == 1)
                        || (BotManager.playerCount == 4 && seatOffset == 2)
        );

    }

    /**
     * Card i goes to pileOrigin plus i times the spacing, e.g. with a step of 65 the third card
     * sits 130 along; revealAt then marks each state 3.
     */
    public void arrangeCards() {
        for (int i = 0; i < cards.size(); ++i) {
            float cardSpacing = computeCardSpacing();

            float offsetX = pileOrigin.x;
            float offsetY = pileOrigin.y;

            if (horizontal) offsetX += cardSpacing * i;
            else offsetY += cardSpacing * i;

            Card card = cards.get(i);
            card.revealAt(offsetX, offsetY);
        }
    }

    /**
     * Slides out toward the seat's entry side while fading over 0.2 s, then swaps in the bot's
     * identity and rebuilds the seat.
     */
    public void applyBotData(BotData bot) {
        float dx, dy;

        switch (slideDirection) {
            case 0:
                dx = 0;
                dy = 200;
                break;
            case 1:
                dx = -200;
                dy = 0;
                break;
            case 2:
                dx = 0;
                dy = -200;
                break;
            case 3:
                dx = 200;
                dy = 0;
                break;
            default:
                dx = dy = 0;
                break;
        }

        addAction(parallel(
                moveToAligned(center.x + dx, center.y + dy, Align.center, 0.2f),
                sequence(
                        alpha(0, 0.2f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // Winnings are left as they were; only the wallet and starting
                                // balance are reset to the bot's.
                                playerId = bot.ID;
                                playerName = bot.name;
                                wallet = bot.wallet;
                                startWallet = bot.wallet;
                                avatar = bot.avatar;
                                frame = bot.frame;
                                // Forces the rebuilt seat to slide in, whatever needsRefresh was.
                                animating = true;
                                // Removes everything in the group, count badge and popups
                                // included; only the avatar is rebuilt.
                                clearChildren();
                                createBadge();
                            }
                        }
                )
        ));
    }

    /**
     * Only the local hand turns face up, with one sound for all the cards.
     */
    public void flipAllFaceUp() {
        if (isSelf) {
            SoundHelper.playEffect(Assets.cardFlipSound);
            for (Card card : cards) card.flipFaceUp();
        }
    }

    /**
     * Same positions as arrangeCards but through slideTo, so each move queues behind the card's
     * running one and the local hand shows its faces.
     */
    public void revealCards() {
        for (int i = 0; i < cards.size(); ++i) {
            float cardSpacing = computeCardSpacing();

            float offsetX = pileOrigin.x;
            float offsetY = pileOrigin.y;

            if (horizontal) offsetX += cardSpacing * i;
            else offsetY += cardSpacing * i;

            Card card = cards.get(i);
            card.slideTo(offsetX, offsetY, isSelf);
        }
    }

    /**
     * dealStage is a stage: 1 waits for a full dealt hand, 2 waits for every card revealed, any
     * other value does nothing.
     */
    public void updateState() {
        if (dealStage == 1) checkReadyToStart();
        else if (dealStage == 2) checkAllRevealed();
    }

    /**
     * Moves on only when the hand is full and every card has landed (state 2), then lays the cards
     * out.
     */
    public void checkReadyToStart() {
        if (cards.size() == maxCards) {
            boolean available = true;
            for (Card card : cards) {
                if (card.state != 2) {
                    available = false;
                    break;
                }
            }

            if (available) {
                dealStage = 2;
                arrangeCards();
            }
        }
    }

    /**
     * An empty hand passes at once, since no card fails the check.
     */
    public void checkAllRevealed() {
        boolean available = true;
        for (Card card : cards) {
            if (card.state != 3) {
                available = false;
                break;
            }
        }

        if (available) {
            // Stage 3 makes updateState do nothing more, so the badge and flip happen once.
            dealStage = 3;
            addCountBadge();
            flipAllFaceUp();
        }
    }
}
