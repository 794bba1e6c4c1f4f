/*
 * End-to-end match tests driven through the running game with MatchTestBase helpers. openTable
 * seats players at a bet, give fixes hands, and deckStart and deckEnd fix the opening card and the
 * next card drawn. startPlayWith picks who moves first, and play, playUntil and runUntil advance
 * frames. Each test acts as the human in seat 0 and checks board fields, visible text, logged
 * events and what DataStorage reads back. Money follows one rule: the loser pays the bet for each
 * card left in hand, starting from a wallet of 500.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.table.BotManager;
import app.game.table.Card;
import app.screens.GamePlayScreen;
import app.screens.HomeScreen;
import app.screens.MenuScreen;
import app.ui.menu.PlayOfflineButton;
import app.ui.wallet.WinEffect;

import com.game.data.ArrBotData;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.SettingsData;
import com.game.data.UserData;

import core.DataStorage;
import core.classes.Util;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A match from the mode menu to the payout, played through the started program. */
public class MatchTest extends MatchTestBase {

    /**
     * Looks keys up in the game's current locale, so assertions compare against the text the game
     * actually shows.
     */
    private static String text(String key) {
        return Util.locale.get(key);
    }

    @Test
    public void menuPicksBetPlayersAndModeThenStartsTheMatch() {
        launchAtHome();
        UserData user = GameData.getInstance().userData;
        user.unlockModes(new ArrayList<>(List.of("modeStack")));
        // Leaves the wallet at 200, below the 25 × 10 = 250 that the lowest bet needs.
        user.updateWallet(200);
        press(find(a -> a instanceof PlayOfflineButton));
        MenuScreen menu = (MenuScreen) screen();

        // A wallet under 25 x 10 gets the not-enough-money dialog; Free pays 500.
        press(menu.startButton);
        assertTrue(playUntil(() -> visibleTexts().containsAll(List.of(text("notEnoughMoney"), "+500")), 1000));
        press(label(text("free")));
        // 200 + 500 from Free = 700.
        assertEquals(700, user.wallet, 0);
        // The dialog closes, then coins fly to the wallet (taps wait for them).
        assertTrue(playUntil(() -> !menu.notEnoughMoneyDialog.isVisible(), 1000));
        assertTrue(find(a -> a instanceof WinEffect) != null);
        assertTrue(playUntil(() -> find(a -> a instanceof WinEffect) == null, 4000));

        // Offered bets 25 / 100 / 500; 100 needs 1,000 coins.
        press(menu.betSelector.options.get(1));
        assertTrue(visibleTexts().contains(text("minMoneyToStart") + ": 1K"));
        // Without 1,000 coins the 100 option only shows its minimum, and the bet stays at 25.
        assertEquals(25, BotManager.baseBet, 0);
        press(menu.betSelector.options.get(0));
        press(menu.playerCountSelector.options.get(1));
        assertEquals(3, BotManager.playerCount);
        assertTrue(events().contains("select_player_3"));

        // Ultra: a locked mode says so, an unlocked one is chosen, OK closes the grid.
        press(menu.modeSelector.options.get(1));
        // Gives the mode grid time to open before its actors are pressed.
        play(400);
        press(menu.modesPanel.modeActors.get("modeSkipX2"));
        assertTrue(visibleTexts().contains(text("modeIsLock")));
        press(menu.modesPanel.modeActors.get("modeStack"));
        assertTrue(menu.modesPanel.modeActors.get("modeStack").isSelected());
        press(menu.modesPanel.okButton);
        assertTrue(playUntil(() -> !menu.modesPanel.isVisible(), 1000));

        // Settings (once the floating message is gone): a round limit of 1 minute, saved at once.
        assertTrue(playUntil(() -> !visibleTexts().contains(text("modeIsLock")), 3000));
        press(menu.settingsButton);
        press(menu.timeLimitPanel.checkIcons[2]);
        // Reading back through DataStorage rather than GameData proves the choice reached storage
        // before the match starts.
        assertEquals(60, (int) DataStorage.loadData(SettingsData.class).gameLimitedTime);
        press(menu.timeLimitPanel.backButton);
        assertTrue(playUntil(() -> !menu.timeLimitPanel.isVisible(), 1000));

        press(menu.startButton);
        assertTrue(screen() instanceof GamePlayScreen);
        SettingsData saved = DataStorage.loadData(SettingsData.class);
        // Start writes the chosen bet, player count and modes, which the reloaded settings
        // confirm.
        assertEquals(25, saved.betMoney, 0);
        assertEquals(3, (int) saved.numOfPlayer);
        assertEquals(List.of("modeStack"), saved.selectedModes);
        // The table: bet on the HUD, a mode icon instead of "Classic", 3 seats, 108 cards, Deal.
        List<String> texts = visibleTexts();
        // "01:00" is the 60-second limit picked above, shown as minutes and seconds.
        assertTrue(texts.containsAll(List.of("25", "01:00", text("distribute"))));
        assertFalse(texts.contains(text("noMode")));
        assertEquals(3, board().players.length);
        assertEquals(108, board().deck.size());
        // Leaving before the deal costs nothing.
        press(table().infoBar.pauseButton);
        press(table().pausePanel.backButton);
        assertTrue(screen() instanceof HomeScreen);
        assertEquals(700, DataStorage.loadData(UserData.class).wallet, 0);
    }

    @Test
    public void dealGivesSevenEachAndTheRedealWithoutAdIsFree() {
        openTable(2, 25);
        tap(board().distributeButton);
        // The deal runs over many frames, hence the wait of up to 8 s for phase 2.
        assertTrue(playUntil(() -> board().phase == 2, 8000));
        play(300);
        assertEquals(7, seat(0).cards.size());
        assertEquals(7, seat(1).cards.size());
        // 108 − 2 × 7 = 94 left after the deal.
        assertEquals(94, board().deck.size());
        // Your hand is face up, the bot's face down; both count badges read 7.
        assertTrue(seat(0).cards.get(0).frontImage.hasParent());
        assertFalse(seat(1).cards.get(0).frontImage.hasParent());
        assertEquals("7", seat(0).countLabel.getText().toString());
        assertEquals("7", seat(1).countLabel.getText().toString());
        // No ad is ready: the offer asks plainly, and Yes redeals for free.
        List<String> texts = visibleTexts();
        assertTrue(texts.contains(text("dialogAskForRedistributed")));
        assertFalse(texts.contains(text("dialogAskAdsForRedistributed")));
        press(label(text("yes")));
        waitForPlay(0);
        assertEquals(7, seat(0).cards.size());
        assertTrue("the first card of the new hand is special", seat(0).cards.get(0).kind != 1);
        // Play opens on a number card with the deck in the corner.
        assertEquals(1, board().topCard.kind);
        // A fresh 108 less 2 × 7 dealt and 1 opening card leaves 93, and the corner label must
        // show the same number.
        assertEquals(93, board().deck.size());
        assertEquals("93", board().cardCountLabel.getText().toString());
    }

    @Test
    public void redealWithAReadyAdWaitsForTheReward() {
        RewardedAd ad = new RewardedAd();
        // Set before openTable so the ad is already loaded when the offer appears, which switches
        // the offer to the ad wording.
        RewardedAd.nextLoad = ad;
        openTable(2, 25);
        deal();
        assertTrue(visibleTexts().contains(text("dialogAskAdsForRedistributed")));
        List<Card> before = new ArrayList<>(seat(0).cards);
        press(label(text("yes")));
        // A non-null rewardListener means the ad was shown with a listener attached.
        assertTrue("the ad plays", playUntil(() -> ad.rewardListener != null, 1000));
        // The video outlasts the 10 s countdown: the offer waits for its result.
        runFor(12000);
        assertTrue(visibleTexts().contains(text("dialogAskAdsForRedistributed")));
        // The hand is unchanged after the countdown, so time alone did not trigger a redeal.
        assertEquals(before, seat(0).cards);
        // The reward comes when the video ends: then the hand is dealt again.
        ad.rewardListener.onUserEarnedReward(null);
        waitForPlay(0);
        // After the reward the hand differs from the saved copy, which shows a redeal took place.
        assertFalse(before.equals(seat(0).cards));
        assertTrue(seat(0).cards.get(0).kind != 1);
    }

    @Test
    public void drawWhenNothingMatchesThenPlayTheMatchAndTheBotTakesItsTurn() {
        openTable(2, 25);
        deal();
        // Greens and blues with no 5 and no red, so nothing either seat holds matches the red 5
        // that opens.
        give(0, "g1", "g2", "g4", "g6", "g7", "g8", "g9");
        give(1, "b1", "b2", "b4", "b6", "b7", "b8", "b9");
        // r5 becomes the opening card and r3 the card that a draw delivers.
        deckStart("r5");
        deckEnd("r3");
        startPlayWith(0);
        play(300);
        assertEquals("r5 opens", "0-5", board().topCard.label);
        // Nothing matches red 5: Draw is offered, Pass is not.
        assertTrue(shown(board().drawButton));
        assertFalse(shown(board().passButton));
        press(board().drawButton);
        assertTrue(playUntil(() -> shown(board().passButton), 2000));
        // 7 + 1 drawn = 8.
        assertEquals(8, seat(0).cards.size());
        Card drawn = card(0, "r3");
        assertTrue("the drawn red 3 can be played", seat(0).selected.contains(drawn));

        tapCard(drawn);
        play(500);
        assertEquals(drawn, board().topCard);
        // 8 − 1 played = 7, on the hand and on its badge.
        assertEquals(7, seat(0).cards.size());
        assertEquals("7", seat(0).countLabel.getText().toString());
        // The bot plays or draws, then it is your turn again.
        assertTrue(playUntil(() -> board().currentPlayer == 0 && board().botActing, 8000));
        // Either the bot's hand changed size or the top card moved on, which shows the bot acted
        // whether it drew or played.
        assertTrue(seat(1).cards.size() != 7 || board().topCard != drawn);
    }

    @Test
    public void callingUnoInTimeThenPlayingTheLastCardWinsTheBet() {
        openTable(2, 25);
        deal();
        // Two cards, so playing r3 leaves one and brings up seat 0's call button.
        give(0, "r3", "w");
        give(1, "g1", "g2", "g4", "g6", "g7", "g8", "g9");
        deckStart("r5");
        // The bot's greens have no 3, and b6 is neither red nor a 3, so after drawing it the bot
        // cannot play.
        deckEnd("b6");
        startPlayWith(0);
        play(300);
        tapCard(card(0, "r3"));
        // Short frames here: the call button must be tapped before any catch.
        assertTrue(runUntil(() -> board().unoButtons[0] != null, 3000));
        tap(board().unoButtons[0]);
        assertFalse("called in time", board().unoButtons[0].hasParent());
        // No catch follows; the bot draws blue 6, cannot play it and passes.
        assertTrue(playUntil(() -> board().currentPlayer == 1, 1000));
        assertTrue(playUntil(() -> board().currentPlayer == 0 && board().botActing, 8000));
        assertEquals(1, seat(0).cards.size());
        // 7 + 1 drawn = 8, the cards the bot pays for.
        assertEquals(8, seat(1).cards.size());

        double botWallet = seat(1).wallet;
        String botId = seat(1).playerId;
        tapCard(card(0, "w"));
        assertTrue(playUntil(() -> board().phase == 4, 1000));
        // The bot pays 25 per card left: 8 x 25.
        UserData user = GameData.getInstance().userData;
        // 500 + 8 × 25 = 700, also read back from storage below.
        assertEquals(700, user.wallet, 0);
        assertEquals(1, (int) user.gamePlayed);
        assertEquals(1, (int) user.gameWon);
        assertEquals(1, (int) user.winningStreak);
        assertTrue(events().contains("game_win_at_0"));
        assertEquals(700, DataStorage.loadData(UserData.class).wallet, 0);
        // The bot's saved wallet drops by exactly what you won.
        assertEquals(botWallet - 200, storedBotWallet(botId), 0);

        assertTrue(playUntil(() -> table().resultPanel != null, 3500));
        assertTrue(playUntil(() -> visibleTexts().containsAll(List.of(user.name, seat(1).playerName, "25 x 8", "200", "-200")), 8000));
        assertTrue(find(a -> a instanceof GroupAchievementsItem) != null);
        // Achievements: first game completed and first win, 10 diamonds each.
        assertEquals(20, (int) user.diamonds);
        // Next game: the same opponent again.
        play(2000);
        press(table().resultPanel.buttonGroup.getChild(0));
        assertTrue(screen() instanceof GamePlayScreen && board().phase == 0);
        assertEquals(botId, seat(1).playerId);
    }

    @Test
    public void aBotThatForgetsUnoIsCaughtThenTimeUpGivesTheWinToFewerCards() {
        // A 4-second round, so the clock ends the game while you wait.
        roundSeconds = 4;
        openTable(2, 25);
        deal();
        give(0, "r1", "r2", "r3", "r4", "r6", "r8", "r9");
        // The bot can play r7 on the opening r5 and then holds one card, g2.
        give(1, "r7", "g2");
        deckStart("r5");
        // Seat 1 moves first, so its r7 is played without any action from you.
        startPlayWith(1);
        assertTrue(runUntil(() -> board().unoButtons[1] != null, 5000));
        tap(board().unoButtons[1]);
        assertTrue(visibleTexts().contains(text("catchUNO")));
        // 1 card + 2 penalty cards = 3.
        assertTrue(playUntil(() -> seat(1).cards.size() == 3, 2000));
        assertTrue(visibleTexts().contains(text("notCallUNO")));

        // You wait; the round clock runs out and the bot, with 3 cards against 7, wins.
        assertTrue(playUntil(() -> board().phase == 5, 5000));
        assertTrue(visibleTexts().contains(text("timeUp")));
        assertTrue(playUntil(() -> table().resultPanel != null, 6000));
        UserData user = GameData.getInstance().userData;
        // You hold 7 cards: 500 − 7 × 25 = 325.
        assertEquals(500 - 7 * 25, user.wallet, 0);
        assertEquals(1, (int) user.gamePlayed);
        assertEquals(0, (int) user.gameWon);
        assertTrue(events().contains("game_lose_at_0"));
        // Your row counts down to -175; the winner's row counts up to 175.
        assertTrue(playUntil(() -> visibleTexts().containsAll(List.of("25 x 7", "-175", "175")), 8000));
        assertTrue(find(a -> a instanceof GroupAchievementsItem) != null);
        // One achievement this time, with no win: 10 diamonds.
        assertEquals(10, (int) user.diamonds);
        // A mode is due after the first game: Select mode says so and opens the mode menu.
        play(2400);
        assertTrue(visibleTexts().contains(text("unlockNewMode")));
        press(table().resultPanel.buttonGroup.getChild(1));
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void pauseFreezesTheTableUntilContinueAndQuittingCostsBetPerCard() {
        roundSeconds = 30;
        openTable(2, 25);
        deal();
        startPlayWith(0);
        play(1100);
        GamePlayScreen screen = table();
        // 1.1 s into a 30-second round the clock shows 00:29.
        assertEquals("00:29", screen.infoBar.timerLabel.getText().toString());

        press(screen.infoBar.pauseButton);
        assertTrue(BotManager.isPaused);
        assertTrue(uiTexts().containsAll(List.of(text("background"), text("effect"), text("back"), text("continuePlay"))));
        // 1.5 s of frames while paused must not move the clock.
        play(1500);
        assertEquals("paused", "00:29", screen.infoBar.timerLabel.getText().toString());
        press(screen.pausePanel.effectOnButton);
        // The toggle is saved at once, as the reload shows.
        assertFalse(DataStorage.loadData(SettingsData.class).isEffectSoundOn);
        press(screen.pausePanel.continueButton);
        assertFalse(BotManager.isPaused);
        play(1100);
        // Another 1.1 s of running gives 2.2 s in all, hence 00:28.
        assertEquals("running again", "00:28", screen.infoBar.timerLabel.getText().toString());

        // Back asks first: the fee is the bet per card in your hand.
        press(screen.infoBar.pauseButton);
        press(screen.pausePanel.backButton);
        play(400);
        // No card has been played, so the fee is 7 × 25 = 175.
        assertTrue(uiTexts().containsAll(List.of(text("quitAlert"), "-175")));
        press(screen.quitDialog.continueButton);
        play(400);
        assertFalse(BotManager.isPaused);
        press(screen.infoBar.pauseButton);
        press(screen.pausePanel.backButton);
        play(400);
        press(screen.quitDialog.quitButton);
        assertTrue(screen() instanceof HomeScreen);
        // 500 − 175 = 325 after quitting.
        assertEquals(325, DataStorage.loadData(UserData.class).wallet, 0);
        assertTrue(events().stream().anyMatch(e -> e.startsWith("quit_game_menu_at_")));
    }

    /**
     * Finds a bot by ID in the saved bot list; a missing bot fails the test with its id in the
     * message.
     */
    private double storedBotWallet(String id) {
        for (BotData bot : DataStorage.loadData(ArrBotData.class).arrBotData) {
            if (bot.ID.equals(id)) {
                return bot.wallet;
            }
        }
        throw new AssertionError("bot " + id + " not stored");
    }
}
