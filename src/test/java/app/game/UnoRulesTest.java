/*
 * Checks core card and match rules on real tables opened by MatchTestBase with frozen bots, so a
 * bot only moves when the rules force it and each test scripts every other play with playAs. Each
 * test opens a table, deals, rigs hands with give and the start card with deckStart, chooses who
 * starts, then plays cards and waits on board state with playUntil. Some checks build Card objects
 * directly and switch BotManager's selected modes, which those cards read; the modes are cleared
 * again before the table is played.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.game.table.BotManager;
import app.game.table.Card;
import app.ui.popup.GameResultGroup;
import app.ui.popup.HighFiveTutorial;
import app.ui.popup.TutorialTargets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.UserData;

import core.classes.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The rules a match rests on, checked on a started table; bots only act when the rules force them. */
public class UnoRulesTest extends MatchTestBase {

    {
        // Set in an instance initializer so it holds before any test body calls openTable.
        frozenBots = true;
    }

    @Test
    public void cardsOpponentsBetsAndTwoSeatPlayFollowTheRules() {
        // Set before openTable so the table gets a 60-second round clock, which the timeout check
        // below runs down.
        roundSeconds = 60;
        openTable(2, 25);
        // 108 cards: one 0 and two of 1..12 per colour, 4 wilds, 4 wild draw fours.
        Map<String, Integer> counts = new HashMap<>();
        for (Card c : board().deck) {
            counts.merge(c.label, 1, Integer::sum);
            // Expected kind from rank and suit: rank 13 suit 0 gives 5, other rank 13 gives 6,
            // ranks 12, 11, 10 give 4, 3, 2, and every other rank 1.
            int kind = c.rank == 13 ? (c.suit == 0 ? 5 : 6) : c.rank == 12 ? 4 : c.rank == 11 ? 3 : c.rank == 10 ? 2 : 1;
            assertEquals(c.label, kind, c.kind);
        }
        assertEquals(108, board().deck.size());
        // Labels read "suit-rank": "2-0" is the green 0, "3-12" a blue draw two, "0-13" and "1-13"
        // the two wild kinds.
        assertEquals(1, (int) counts.get("2-0"));
        assertEquals(2, (int) counts.get("3-12"));
        assertEquals(4, (int) counts.get("0-13"));
        assertEquals(4, (int) counts.get("1-13"));

        // Card is built as (rank, suit), the same order parse returns: new Card(5, 0) is the red
        // 5.
        Card r5 = new Card(5, 0), r9 = new Card(9, 0), g5 = new Card(5, 2), g9 = new Card(9, 2);
        Card plus2 = new Card(12, 3), plus2b = new Card(12, 1), wild = new Card(13, 0), plus4 = new Card(13, 1);
        assertTrue(r9.matchesCard(r5) && g5.matchesCard(r5) && wild.matchesCard(g9) && plus4.matchesCard(r5));
        assertFalse(g9.matchesCard(r5));
        // A yellow draw two pairs with a blue one and a wild draw four pairs with both, but a draw
        // two does not pair with a wild draw four.
        assertTrue(plus2b.isPairWith(plus2) && plus4.isPairWith(plus2) && plus4.isPairWith(plus4));
        assertFalse(plus2.isPairWith(plus4));
        // Without modeStack nothing goes on a draw card; with it only draw cards do.
        assertFalse(plus4.canStackOn(plus2) || new Card(3, 3).canStackOn(plus2));
        // canStackOn reads the selected modes when called, so switching modes changes the answer
        // for the same cards.
        BotManager.setSelectedModes(List.of("modeStack"));
        assertTrue(plus4.canStackOn(plus2) && plus2b.canStackOn(plus2));
        assertFalse(plus2.canStackOn(plus4) || new Card(3, 3).canStackOn(plus2));
        // Mode art: under modeHigh5 a 5 is a high five; under modeSkipX2 about half the skips are doubled.
        BotManager.setSelectedModes(List.of("modeHigh5", "modeSkipX2"));
        assertEquals(8, new Card(5, 1).kind);
        int doubled = 0;
        // Doubling is random per card; the wide bounds of more than 5 and fewer than 35 out of 40
        // allow for that randomness.
        for (int i = 0; i < 40; i++) {
            doubled += new Card(10, i % 4).doubled ? 1 : 0;
        }
        assertTrue("doubled " + doubled, doubled > 5 && doubled < 35);
        // Modes are cleared before the table is played, since the two-player play below runs
        // without modes.
        BotManager.setSelectedModes(List.of());

        // The opponent pool is rebuilt, not appended to.
        BotManager.refillBots();
        BotManager.refillBots();
        Set<String> ids = new HashSet<>();
        for (BotData bot : BotManager.availableBots) {
            assertTrue("no duplicate " + bot.ID, ids.add(bot.ID));
            // Each pooled bot must hold at least ten times the 25 bet, that is 250.
            assertTrue(bot.wallet >= 25 * 10);
        }
        // A bot that cannot cover the bet is swapped, frame and all.
        seat(1).wallet = 0;
        String oldId = seat(1).playerId;
        // After refreshBots sees the zero wallet, seat 1 must carry the ID and frame of the first
        // entry in selectedBots; play(500) lets the swap finish.
        board().refreshBots();
        play(500);
        BotData swapped = BotManager.selectedBots.get(0);
        assertNotEquals(oldId, seat(1).playerId);
        assertEquals(swapped.ID, seat(1).playerId);
        assertEquals(swapped.frame, seat(1).frame);

        // A short wallet lowers the bet to the highest one it covers.
        UserData user = GameData.getInstance().userData;
        // 60,000 covers a 5000 bet, while 100 only covers the lowest bet of 25.
        user.wallet = 60_000.0;
        table().pickBetAmount();
        assertEquals(5000, BotManager.baseBet, 0);
        user.wallet = 100.0;
        table().pickBetAmount();
        assertEquals(25, BotManager.baseBet, 0);
        // The wallet and bet are then fixed at 500 and 25, so the winnings check at the end has
        // known numbers.
        user.wallet = 500.0;
        BotManager.setBaseBet(25);

        deal();
        // Your hand is r3 and g7 and the start card r5, so r3 is playable.
        give(0, "r3", "g7");
        deckStart("r5");
        startPlayWith(1);
        // With 2 players skip and reverse give the same player another turn.
        playAs(1, "b10");
        // playAs sets botActing; it goes back to false once the card's effect is done, which is
        // the signal to read currentPlayer.
        assertTrue(playUntil(() -> !board().botActing, 2000));
        assertEquals(1, board().currentPlayer);
        playAs(1, "b11");
        assertTrue(playUntil(() -> !board().botActing, 2000));
        assertEquals(1, board().currentPlayer);
        // One reverse has been played, so direction now reads 1.
        assertEquals(1, board().direction);

        // Last card without the call: the bot catches you and you draw 2.
        Card r3 = card(0, "r3");
        // The card is taken out of the hand here because playAs only moves it to the pile; seat 0
        // then holds only g7, without having called.
        seat(0).removeCard(r3);
        playAs(0, r3);
        // One card left plus the 2-card penalty gives 3.
        assertTrue(playUntil(() -> seat(0).cards.size() == 3, 4000));
        assertTrue(seatShows(0, Util.locale.get("notCallUNO")));

        // The clock runs out between your last card and its win check: the match ends once.
        give(0, "r4");
        // Kept as a double so 25 * botCards below is computed in floating point, like wallet.
        double botCards = seat(1).cards.size();
        Card last = card(0, "r4");
        seat(0).removeCard(last);
        playAs(0, last);
        // The clock is zeroed right after the winning play, before its win check has run.
        board().turnTimer.remaining = 0;
        assertTrue(playUntil(() -> table().resultPanel != null, 6000));
        // The extra 3000 gives a second end, if any, time to happen before the counts are read.
        play(3000);
        assertEquals(1, (int) user.gamePlayed);
        assertEquals(1, (int) user.gameWon);
        // Winnings are the 500 start plus the 25 bet for each card left in the bot's hand; 5 bot
        // cards, for example, give 625.
        assertEquals(500 + 25 * botCards, user.wallet, 0);
        int panels = 0;
        for (Actor a : table().frontLayer.getChildren()) {
            panels += a instanceof GameResultGroup ? 1 : 0;
        }
        assertEquals(1, panels);
    }

    @Test
    public void specialCardsActOnTheNextSeats() {
        openTable(4, 25);
        deal();
        // Seat 1 gets four greens among seven cards, so green is its commonest colour for the wild
        // below.
        give(0, "r1", "r2", "r3", "r4", "r6", "r7", "r8");
        give(1, "g1", "g2", "g3", "g4", "b4", "y6", "r9");
        // Start card b3 lets the blue cards below be played on it.
        deckStart("b3");
        startPlayWith(0);
        // Play goes 0 -> 3 -> 2 -> 1. A skip from you passes over seat 3.
        playAs(0, "b10");
        assertTrue(playUntil(() -> seatShows(3, Util.locale.get("passTurn")), 2500));
        assertEquals(2, board().currentPlayer);
        // A reverse from seat 2 turns play round: seat 3 is next.
        playAs(2, "b11");
        assertTrue(playUntil(() -> board().currentPlayer == 3, 2000));
        assertEquals(1, board().direction);
        // A draw two from seat 3: you draw 2 and lose the turn to seat 1.
        playAs(3, "b12");
        assertTrue(playUntil(() -> board().currentPlayer == 1, 4000));
        // 7 dealt cards plus 2 gives 9.
        assertEquals(9, seat(0).cards.size());
        // A wild from bot 1 takes its commonest colour, green.
        playAs(1, "w");
        assertTrue(playUntil(() -> board().currentPlayer == 2, 4000));
        assertEquals(2, board().topCard.suit);
        // Your wild draw four: you tap blue, seat 1 draws 4 and loses the turn.
        playAs(0, "w4");
        assertTrue(playUntil(() -> newest(TutorialTargets.class) != null && newest(TutorialTargets.class).drawFour, 1000));
        TutorialTargets picker = newest(TutorialTargets.class);
        // The dot is tapped only once it has a listener, so the tap is not lost while the picker
        // is still opening.
        assertTrue(playUntil(() -> picker.dotImages[3].getListeners().size > 0, 1500));
        assertTrue(visibleTexts().contains(Util.locale.get("tutorialChangeColor")));
        press(picker.dotImages[3]);
        assertEquals(3, board().topCard.suit);
        assertTrue(playUntil(() -> board().currentPlayer == 2, 5000));
        // Seat 1's 7 cards plus 4 gives 11.
        assertEquals(11, seat(1).cards.size());
    }

    @Test
    public void modeRulesStackSkipTwoHighFiveTargetForcePlayAndDrawToMatch() {
        // Six modes at once; each block below checks one of them on the same table.
        openTable(4, 25, "modeForcePlay", "modeSkipX2", "modeStack", "modeDrawMatch", "modeHigh5", "modeTarget");
        deal();
        give(0, "r12", "g1", "g2", "g3", "g4", "g6", "g7");
        give(1, "b1", "b2", "b4", "b6", "b7", "b8", "g8");
        give(2, "y9", "b9");
        give(3, "y1", "y2", "y3", "y4", "y6", "y7", "y8");
        deckStart("b3");
        // Start card b3 with seat 1 first; the turn after seat 1 is yours.
        startPlayWith(1);
        // Stack: on bot 1's draw two you may only answer with your draw two (no Pass under force play);
        // then seat 3, with none, takes 4.
        playAs(1, "b12");
        assertTrue(playUntil(() -> board().currentPlayer == 0 && board().botActing, 3000));
        // With r12 the only card that stacks, it is selected for you and the Pass and Draw buttons
        // stay hidden.
        assertEquals(List.of(card(0, "r12")), seat(0).selected);
        assertFalse(shown(board().passButton) || shown(board().drawButton));
        tapCard(card(0, "r12"));
        assertTrue(playUntil(() -> board().currentPlayer == 2, 5000));
        // Seat 3 had 7; the two stacked draw twos add 4, giving 11, and its turn goes to seat 2.
        assertEquals(11, seat(3).cards.size());
        assertEquals(1, board().penaltyCount);

        // Skip x2: the double skip passes over seats 3 and 2.
        Card doubleSkip = new Card(10, 2);
        // Doubling is random, so new skips are made until one is doubled.
        while (!doubleSkip.doubled) {
            doubleSkip = new Card(10, 2);
        }
        // Built outside the deck, the card needs a parent on the screen before it can go to the
        // pile.
        table().middleLayer.addActor(doubleSkip);
        playAs(0, doubleSkip);
        assertTrue(playUntil(() -> board().currentPlayer == 1, 2000));

        // High five: the bots tap; you do not within 2 s, so you draw 2.
        playAs(1, "r5");
        assertTrue(playUntil(() -> newest(HighFiveTutorial.class) != null, 1000));
        // Your 7 cards minus the played r12 make 6; the 2 for a late tap make 8.
        assertTrue(playUntil(() -> seat(0).cards.size() == 8, 9000));
        assertTrue(seatShows(0, Util.locale.get("high5Late")));

        // Target: bot 1's wild draw four goes to the seat with fewest cards (seat 2), not to you.
        assertTrue(playUntil(() -> board().currentPlayer == 0, 2000));
        playAs(1, "w4");
        // Seat 2 had 2 cards, so it has the fewest and takes the 4, reaching 6.
        assertTrue(playUntil(() -> seat(2).cards.size() == 6 && board().currentPlayer == 1, 6000));
        assertEquals(8, seat(0).cards.size());
        assertEquals("bot 1 picks its commonest colour", 3, board().topCard.suit);

        // Draw to match: nothing fits blue, so you draw until a card does; force play hides Pass.
        give(0, "g1", "g2", "y3");
        // Draws come from the deck's end, so r2 comes first and misses blue, then b7 fits.
        deckEnd("b7");
        deckEnd("r2");
        board().luckRate = -1;
        // Seat 0 is made the next player and a fresh turn is started, outside the normal order.
        board().setPendingPlayer(0);
        board().startNextTurn();
        assertTrue(playUntil(() -> shown(board().drawButton), 1000));
        press(board().drawButton);
        // 3 given cards plus the missed r2 make 4; Draw stays shown because nothing fits yet.
        assertTrue(playUntil(() -> seat(0).cards.size() == 4 && shown(board().drawButton), 2000));
        assertTrue("no Pass after a miss", !shown(board().passButton));
        press(board().drawButton);
        assertTrue(playUntil(() -> seat(0).cards.size() == 5 && !seat(0).selected.isEmpty(), 2000));
        // The matching b7 is selected for play and both buttons go away.
        assertEquals(List.of(card(0, "b7")), seat(0).selected);
        assertFalse(shown(board().drawButton) || shown(board().passButton));
    }

    @Test
    public void aSecondQuickTapOnTheChosenTargetChangesNothing() {
        // Only modeTarget is on, so the wild draw four asks for a target seat and then a colour.
        openTable(4, 25, "modeTarget");
        deal();
        // Seat 2 gets 2 cards, so after taking 4 it holds 6.
        give(2, "y9", "b9");
        startPlayWith(0);
        // Your wild draw four: a second tap on seat 2's target while it shrinks; one colour choice follows.
        playAs(0, "w4");
        assertTrue(playUntil(() -> newest(TutorialTargets.class) != null, 1000));
        TutorialTargets picker = newest(TutorialTargets.class);
        press(picker.targetImages[2]);
        // The second tap comes without press's wait, while the chosen target is still shrinking.
        tap(picker.targetImages[2]);
        play(1000);
        // One colour prompt means the second tap started no second choice.
        assertEquals(1, Collections.frequency(visibleTexts(), Util.locale.get("tutorialChangeColor")));
        press(picker.dotImages[3]);
        assertTrue(playUntil(() -> seat(2).cards.size() == 6, 6000));
    }
}
