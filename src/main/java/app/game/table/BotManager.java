/*
 * Keeps the table setup and session state in static fields, and picks the opponent bots for a
 * table. getSelectedBots calls refillBots to rebuild a candidate pool from stored bots that can
 * afford the starting stake, pads the pool with generated guests, and then draws playerCount - 1
 * bots through pickRandomBot, which takes each pick out of the pool. Modes, base bet and player
 * count are set through the setters and saved together by savePlayingData, and recordRound keeps
 * the win/loss counters. Because all state is static, every caller shares one table setup.
 */
package app.game.table;

import com.badlogic.gdx.math.Vector3;

import com.game.data.BotData;
import com.game.data.GameData;

import app.game.ScreenLayout;

import core.classes.Util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BotManager
{	
	public static long startTime = System.currentTimeMillis();
	/**
	 * When true, getSelectedBots draws a new set of opponents; when false it returns the previous
	 * selectedBots unchanged.
	 */
	public static boolean needsRefresh = true;
	/**
	 * A LinkedHashSet keeps each mode once, in the order it was first added, and savePlayingData
	 * copies that order into its list.
	 */
	public static LinkedHashSet<String> selectedModes = new LinkedHashSet<>();
	// table play data
	public static int localSeat = 0;
	public static int lastResultIndex = 0;
	public static int pendingSaves = 0;
	public static double baseBet = 0.0D;
	/**
	 * Counts the local player too, so a table needs playerCount - 1 bots; getSeatPositions handles
	 * 2 and 3 separately and gives any other value the four-seat layout.
	 */
	public static int playerCount = 4;
	public static boolean isPaused = false;
	// win/loss stats
	public static int wins = 0;
	public static int losses = 0;
	public static int roundsPlayed = 0;
	public static int winStreak = 0;
	public static int bestWinStreak = 0;
	// bot management
	public static List<BotData> availableBots = new ArrayList();
	public static boolean isBusy = false;
	public static List<BotData> selectedBots = new ArrayList();
	/**
	 * Holds the IDs already picked in the current draw, which pickRandomBot checks so that no ID
	 * is chosen twice.
	 */
	public static List<String> selectedBotIds = new ArrayList();
	
	public static void addMode(String mode) {
		selectedModes.add(mode);
	}
	
	public static void clearModes() {
		selectedModes.clear();
    }

	/**
	 * Rebuilds the list from every stored bot whose wallet covers baseBet times the remote
	 * MULTIPLIER_BET_MONEY_TO_START. Then it adds generated guests until there are at least
	 * playerCount - 1 candidates. getSelectedBots relies on that count, because each pick removes
	 * one bot from availableBots.
	 */
	public static void refillBots() {
        availableBots.clear();
        for (int i = 0; i < GameData.getInstance().arrBotData.size(); i++) {
        	BotData bot = GameData.getInstance().arrBotData.get(i);
        	// The comparison is inclusive: with baseBet 100 and a multiplier of 5, a bot with
        	// exactly 500 in its wallet qualifies.
        	if (bot.wallet >= baseBet * GameData.getInstance().remoteConfigData.MULTIPLIER_BET_MONEY_TO_START) {
                availableBots.add(bot);
            }
        }
        // top up with generated guest bots until there are enough opponents
        if (availableBots.size() < playerCount - 1) {
            while (availableBots.size() < playerCount - 1) {
            	// The anonymous subclass's initializer block fills the fields. The ID uses the
            	// pool size before this add, so with one stored bot and playerCount 4 the guests
            	// get fake1 and fake2, which are unique within the pool.
            	BotData bot = new BotData() {{
    		        name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
    	            ID = String.format("fake%d", availableBots.size());
    	            frame = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.frameIds.size()));
    	            avatar = String.valueOf(Util.getRandomNumberInRange(1, ScreenLayout.avatarIds.size()));
    	            rank = 0;
    	            // Adds baseBet times a random multiplier to one baseBet: with baseBet 100 and
    	            // a draw of 3 the wallet is 100 + 300 = 400.
    	            wallet = baseBet + (Util.getRandomNumberInRange(1, 10) * baseBet);
    	            isUser = false;
    	        }};
            	availableBots.add(bot);
            }
        }
    }

	public static List<BotData> getSelectedBots() {
        if (needsRefresh) {
            refillBots();
            // Fresh lists let earlier picks stop counting as taken in pickRandomBot, and callers
            // that still hold the old lists keep them unchanged.
            selectedBots = new ArrayList<BotData>();
            selectedBotIds = new ArrayList<String>();
            // Each pass removes one bot from availableBots, and refillBots has filled it with at
            // least playerCount - 1 entries, so the pool lasts for every pass.
            for (int i = 0; i < playerCount - 1; i++) {
            	BotData randomBot = pickRandomBot();
                selectedBots.add(randomBot);
                selectedBotIds.add(randomBot.ID);
            }
        }
        return selectedBots;
    }


	public static Vector3[] getSeatPositions() {
        Vector3 leftPos = new Vector3(ScreenLayout.designWidth * 0.1f, ScreenLayout.designHeight * 0.3f, 2.0f);
        Vector3 rightPos = new Vector3(ScreenLayout.designWidth * 0.9f, ScreenLayout.designHeight * 0.5f, 3.0f);
        Vector3 topPos = new Vector3(ScreenLayout.designWidth * 0.2f, ScreenLayout.designHeight * 0.83f, 0.0f);
        Vector3 userPos = new Vector3(ScreenLayout.designWidth * 0.1f, ScreenLayout.designHeight * 0.5f, 1.0f);
        
        // Two players get the left and top seats, three get left, right and user, and any other
        // count gets all four.
        if (playerCount == 2) {
        	return new Vector3[] {leftPos, topPos};
        } else if (playerCount == 3) {
        	return new Vector3[] {leftPos, rightPos, userPos};
        }
        return new Vector3[] {leftPos, rightPos, topPos, userPos};
    }

	// picks random bots until one is found that has not been selected yet
	public static BotData pickRandomBot() {
        BotData botData = new BotData();
        boolean shouldContinue = true;
        // Draws a random index; if that bot's ID was already picked it draws again, otherwise it
        // removes the bot from the pool, records its ID and stops.
        while (shouldContinue) {
        	int idx = Util.getRandomNumberInRange(0, availableBots.size() - 1);
        	botData = availableBots.get(idx);
            int pos = selectedBotIds.indexOf(botData.ID);
            if (pos == -1) {
                availableBots.remove(idx);
                selectedBotIds.add(botData.ID);
                shouldContinue = false;
            }
        }
        return botData;
    }
	
	public static boolean hasMode(String mode) {
		return selectedModes.contains(mode);
	}
	
	public static void removeMode(String mode) {
		selectedModes.remove(mode);
	}

	public static void replaceSelectedBot(int idx, BotData newBot) {
        try {
            // An index outside selectedBots makes get throw, and the catch swallows that, so the
            // list stays unchanged; a null entry is also left in place.
            if (selectedBots.get(idx) != null) {
                // Removing and then inserting at the same index keeps every other bot at its
                // position.
                selectedBots.remove(idx);
                selectedBots.add(idx, newBot);
            }
        } catch (Exception ignored) { }
    }

	
	/**
	 * A win raises the streak and lifts bestWinStreak when it passes it (streak 3, best 3, then a
	 * win makes both 4); a loss resets the streak to 0 and leaves best as it was.
	 */
	public static void recordRound(boolean win) {
        roundsPlayed++;
        if (win) {
            wins++;
            winStreak++;
            if (winStreak > bestWinStreak) {
                bestWinStreak = winStreak;
            }
        } else {
            losses++;
            winStreak = 0;
        }
    }
	
	public static void savePlayingData() {
		// Copies the set into a list in insertion order, because updatePlayingData takes an
		// ArrayList.
		ArrayList<String> selectedModesList = new ArrayList<String>(selectedModes);
    	GameData.getInstance().settingsData.updatePlayingData(baseBet, playerCount, selectedModesList);
    }
	
	public static void setBaseBet(double bet) {
		baseBet = bet;
	}

	public static void setSelectedModes(List<String> modes) {
		selectedModes = new LinkedHashSet<String>(modes);
	}
	
	public static void setPlayerCount(int count) {
		playerCount = count;
	}
}
