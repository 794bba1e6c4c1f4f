/*
 * Sets up a match table the way the menu's Start does and gives tests handles to rig and read it.
 * openTable writes the settings and BotManager choices, then goes to play; deal and then
 * startPlayWith or waitForPlay bring the table to its play phase, in that order. give, take,
 * deckStart and deckEnd move cards by short names through parse, and playAs feeds a seat's card
 * straight into the board's afterPlay logic. The remaining helpers find actors, tap cards and read
 * texts on the screen's stages.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import app.game.table.BotManager;
import app.game.table.Card;
import app.game.table.PlayerSeat;
import app.game.table.UnoMatch;
import app.screens.GamePlayScreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.data.GameData;

import core.classes.Util;

import harness.GameTestBase;

import java.util.List;

/** A returning player at a match table, with helpers to set the table up and read it. */
public abstract class MatchTestBase extends GameTestBase {

    /** The round limit openTable sets, in seconds (-1: none). */
    protected int roundSeconds = -1;

    /** Whether openTable makes the bots think for ever (they then only take forced draws). */
    protected boolean frozenBots;

    /**
     * Opens a match table as the menu's Start does (bet, players, modes set, opponents picked anew),
     * with fast bots, right after the first start.
     */
    protected void openTable(int players, double bet, String... modes) {
        launchPastLoading();
        // The settings are written after launchPastLoading and before goPlaying, so the new table
        // reads them when it is built.
        GameData.getInstance().settingsData.gameLimitedTime = roundSeconds;
        GameData.getInstance().settingsData.isFastMode = !frozenBots;
        // A frozen bot gets a thinking time of 1,000,000,000, so within a test it never finishes a
        // move of its own; otherwise the time is 1000.
        GameData.getInstance().remoteConfigData.BOT_THINKING_MODE_SLOW = frozenBots ? 1_000_000_000L : 1000;
        BotManager.setPlayerCount(players);
        BotManager.setBaseBet(bet);
        BotManager.setSelectedModes(List.of(modes));
        // Marks the opponent choice for a refresh, so each table gets newly picked bots.
        BotManager.needsRefresh = true;
        MainGame.getInstance().goPlaying();
        // One frame lets the play screen take over before a test reads table().
        frame();
    }

    protected GamePlayScreen table() {
        return (GamePlayScreen) screen();
    }

    protected UnoMatch board() {
        return table().board;
    }

    protected PlayerSeat seat(int i) {
        return board().players[i];
    }

    /** Taps Distribute and waits for the redeal offer. */
    protected void deal() {
        tap(board().distributeButton);
        // Fails the test if phase 2, the redeal offer, is not reached within 8000; the extra
        // play(300) lets the offer settle before it is answered.
        assertTrue("deal ends", playUntil(() -> board().phase == 2, 8000));
        play(300);
    }

    /** Answers the redeal offer with No and waits for play, then lets the given seat start. */
    protected void startPlayWith(int firstSeat) {
        tapText(Util.locale.get("no"));
        waitForPlay(firstSeat);
    }

    /** Waits for the start card and the arrow, then lets the given seat start instead of the drawn one. */
    protected void waitForPlay(int firstSeat) {
        assertTrue("play starts", playUntil(() -> board().phase == 3, 9000));
        // Between the frame that opened play and the next one no turn logic has run yet.
        board().currentPlayer = firstSeat;
        // Moves the turn highlight to the forced seat so the screen agrees with currentPlayer.
        board().showTurnHighlight();
    }

    /** Gives the seat exactly these cards ("r5" red 5, "y12", "w" wild, "w4" wild draw four); its old cards go to the deck. */
    protected void give(int seatIndex, String... cards) {
        PlayerSeat seat = seat(seatIndex);
        // takeCards empties the hand; each old card is flipped and put back in the deck, so take
        // can find it again later.
        for (Card old : seat.takeCards()) {
            old.flipAfterDelay(0);
            board().deck.add(old);
        }
        for (String name : cards) {
            seat.addCard(take(name));
        }
        // Revealing and counting come after all cards are in, so the hand shows the new set;
        // play(300) lets the cards arrange.
        seat.revealCards();
        seat.updateCountLabel();
        play(300);
    }

    /** A card of that name from the deck, or else from a seat's hand. */
    protected Card take(String name) {
        // Example: parse("y12") gives {12, 1}; the deck is searched first, then each hand in seat
        // order.
        int[] rs = parse(name);
        for (Card card : board().deck) {
            if (card.rank == rs[0] && card.suit == rs[1]) {
                // The loop returns right after the removal, so iteration never goes on over the
                // changed list.
                board().deck.remove(card);
                return card;
            }
        }
        for (PlayerSeat other : board().players) {
            for (Card card : other.cards) {
                if (card.rank == rs[0] && card.suit == rs[1]) {
                    other.cards.remove(card);
                    // The seat that lost the card re-lays its hand and count so its display
                    // matches its cards.
                    other.arrangeCards();
                    other.updateCountLabel();
                    return card;
                }
            }
        }
        throw new AssertionError("no " + name + " left");
    }

    private static int[] parse(String name) {
        // Rank 13 is the wild rank: suit 0 marks the plain wild, suit 1 the wild draw four.
        if (name.equals("w")) {
            return new int[] {13, 0};
        }
        if (name.equals("w4")) {
            return new int[] {13, 1};
        }
        // The first letter picks the suit by its place in "rygb" (red 0, yellow 1, green 2, blue
        // 3) and the rest is the rank, so "b10" gives {10, 3}.
        int suit = "rygb".indexOf(name.charAt(0));
        return new int[] {Integer.parseInt(name.substring(1)), suit};
    }

    /** Moves a deck card to the deck's start (where the start card is looked for) or its end (drawn next). */
    protected void deckStart(String name) {
        // take removes the card first, so it is never in the deck twice.
        board().deck.add(0, take(name));
    }

    protected void deckEnd(String name) {
        board().deck.add(take(name));
    }

    protected Card card(int seatIndex, String name) {
        int[] rs = parse(name);
        // Unlike take, this looks in one hand only and leaves the card where it is.
        for (Card card : seat(seatIndex).cards) {
            if (card.rank == rs[0] && card.suit == rs[1]) {
                return card;
            }
        }
        throw new AssertionError("seat " + seatIndex + " has no " + name);
    }

    /** A tap on a button, and the frames its press effect (three steps) takes before it acts. */
    protected void press(Actor button) {
        tap(button);
        play(500);
    }

    /** The seat plays this deck card as if from its hand (the effect follows as in play). */
    protected Card playAs(int seatIndex, String name) {
        return playAs(seatIndex, take(name));
    }

    protected Card playAs(int seatIndex, Card card) {
        // currentPlayer is set before afterPlay so the card's effect is counted from this seat.
        board().currentPlayer = seatIndex;
        // As in a turn: the seat has acted, so no forced draw hits it while its card lands.
        board().botActing = true;
        // The card goes to the pile before afterPlay runs its effect.
        card.sendToDiscardPile();
        board().afterPlay(card);
        return card;
    }

    /** The newest visible actor of that type on the stage. */
    protected <T extends Actor> T newest(Class<T> type) {
        // Each match overwrites out, so the last actor visibleActors lists wins; null if none
        // matches.
        T out = null;
        for (Actor actor : visibleActors()) {
            if (type.isInstance(actor)) {
                out = type.cast(actor);
            }
        }
        return out;
    }

    /** Whether the seat shows this popup text (e.g. "Pass"). */
    protected boolean seatShows(int seatIndex, String text) {
        // Only labels whose direct parent is the seat count, so the same text elsewhere on screen
        // does not match.
        return find(a -> a instanceof Label && a.getParent() == seat(seatIndex)
                && ((Label) a).getText().toString().equals(text)) != null;
    }

    /** A player's tap on a card of the hand (left part, which the next card does not cover). */
    protected void tapCard(Card card) {
        // The point is 35 units left of the card's local origin, turned into stage coordinates for
        // tapAt.
        Vector2 p = card.localToStageCoordinates(new Vector2(-35, 0));
        tapAt(p.x, p.y);
    }

    protected boolean shown(Actor actor) {
        // All three must hold: attached, visible and on a stage; a removed button fails the first
        // test.
        return actor.hasParent() && actor.isVisible() && actor.getStage() != null;
    }

    /** Visible texts on the match screen's dialog stage (pause menu, quit dialog). */
    protected List<String> uiTexts() {
        // Reads uiStage rather than the main stage, because the dialogs live there.
        return visibleTexts(table().uiStage.getRoot());
    }
}
