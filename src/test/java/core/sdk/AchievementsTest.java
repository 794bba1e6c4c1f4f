/*
 * Tests for the achievements screen and for AchievementsService's level math. open taps the home
 * achievements button and waits for the screen. rows collects each achievement row's texts in
 * visible order, and diamonds reads the player's diamonds straight from GameData. The screen tests
 * seed play history before the home screen is built and then check the rows, the diamonds paid and
 * the diamonds score posted to the leaderboard. The service test calls the static methods directly
 * with chosen values and traces each payout, so its steps depend on the levels already paid by
 * earlier steps.
 */
package core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.screens.HomeScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.GameData;
import com.game.data.UserData;

import core.classes.ActorDrawRegionOfTexture;
import core.sdk.achievements.AchievementsService;
import core.sdk.achievements.data.AchievementsItemData;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;
import core.sdk.leaderboard.LeaderboardConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AchievementsTest extends SdkTestBase {

    /**
     * Key of the games-played achievement. The service test drives it by games played, and its
     * list is built from userData.gamePlayed.
     */
    private static final String GAMES = "achievementsKeyCompleteGame";

    private AchievementsScreen open(HomeScreen home) {
        tap(home.achieveButton);
        // Waits up to 2000 ms, since the switch to the achievements screen does not happen on the
        // tap itself.
        assertTrue(runUntil(() -> screen() instanceof AchievementsScreen, 2000));
        return (AchievementsScreen) screen();
    }

    /** Each row's texts (title, progress or "Complete", diamonds), top to bottom. */
    private List<List<String>> rows() {
        List<List<String>> out = new ArrayList<>();
        // Keeps only the row groups. Other visible actors, such as the title and the back button,
        // are skipped.
        for (Actor actor : visibleActors()) {
            if (actor instanceof GroupAchievementsItem) {
                out.add(textsOf(actor));
            }
        }
        return out;
    }

    private static int diamonds() {
        return GameData.getInstance().userData.diamonds;
    }

    @Test
    public void screenShowsEachAchievementWithItsProgress() {
        open(launchAtHome());

        assertTrue(visibleTexts().contains("Achievement"));
        // A fresh player sees five rows. The coin row starts at 500 because that is the launch
        // wallet.
        assertEquals(List.of(
                List.of("Log in 3 days in a row", "1/3", "10"),
                List.of("Win 3 games in a row", "0/3", "20"),
                List.of("Win 1 games", "0/1", "10"),
                List.of("Reach 1M coins", "500/1M", "15"),
                List.of("Play 1 games", "0/1", "10")), rows());
        Actor loginBar = find(a -> a instanceof ActorDrawRegionOfTexture);
        assertEquals(100, loginBar.getWidth(), 0);
        // Opening the screen with nothing completed pays nothing.
        assertEquals(0, diamonds());

        tap(((AchievementsScreen) screen()).btnBack);
        assertTrue(runUntil(() -> screen() instanceof HomeScreen, 2000));
    }

    @Test
    public void completedLevelsPayTheirDiamondsOnce() throws Exception {
        // Three games played earlier, one of them won.
        HomeScreen home = launchAtHome(() -> {
            UserData user = GameData.getInstance().userData;
            user.winTheGame();
            user.loseTheGame();
            user.loseTheGame();
        });
        AchievementsScreen screen = open(home);

        List<List<String>> rows = rows();
        // Each row shows the next level once the lower one is done: 1 win of 5, 3 games of 10.
        assertEquals(List.of("Win 5 games", "1/5", "20"), rows.get(2));
        assertEquals(List.of("Play 10 games", "3/10", "30"), rows.get(4));
        // Completed rows come after the open ones, at indices 5 to 7.
        assertEquals(List.of(
                List.of("Play 3 games", "Complete", "20"),
                List.of("Play 1 games", "Complete", "10"),
                List.of("Win 1 games", "Complete", "10")), rows.subList(5, 8));
        // 20 + 10 + 10 = 40 diamonds, paid while the screen was built, shown in its header and
        // then posted to the diamonds board.
        assertEquals(40, diamonds());
        assertEquals("40", screen.groupUser.diamondLabel.getText().toString());
        assertTrue(runUntil(() -> diamondsOnTheBoard() == 40, 2000));

        tap(screen.btnBack);
        assertTrue(runUntil(() -> screen() instanceof HomeScreen, 2000));
        open((HomeScreen) screen());
        // Reopening the screen builds the same 8 rows and pays nothing again.
        assertEquals(8, rows().size());
        assertEquals(40, diamonds());
    }

    /**
     * Wraps the checked exceptions of the board lookup so that it can run inside a runUntil
     * lambda.
     */
    private static double diamondsOnTheBoard() {
        try {
            return board(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS).get("user").getDouble("score");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void levelsFollowTheTargetsAndEachLevelPaysOnce() {
        launchPastLoading();
        List<Double> wins = AchievementsService.getListTargetByKey("achievementsKeyUserWinGame");
        // Each triple is value, expected level, expected next target. Value 4 is past target 1 but
        // short of 5, so it gives level 2 with next target 5. Value 100 is past every target, and
        // the result still gives level 5 with target 50.
        double[][] valueLevelNext = {{0, 1, 1}, {1, 2, 5}, {4, 2, 5}, {5, 3, 15}, {100, 5, 50}};
        for (double[] c : valueLevelNext) {
            AchievementsItemData data = AchievementsService.checkProcessData("levels", wins, c[0]);
            assertEquals("value " + c[0], (int) c[1], data.currentUserLevel);
            assertEquals("value " + c[0], c[2], data.nextTarget, 0);
        }

        // After matches: a level-up pays reward x the level it completes, once.
        assertNull(AchievementsService.processNewAchievementsItem(GAMES, 0d));
        GroupAchievementsItem item = AchievementsService.processNewAchievementsItem(GAMES, 1d);
        assertEquals(2, item.level);
        // One game completes level 1 and pays reward 10 × level 1 = 10. The item already points at
        // level 2.
        assertEquals(10, item.diamonds);
        // The same value again finds no new level and pays nothing.
        assertNull(AchievementsService.processNewAchievementsItem(GAMES, 1d));
        assertEquals(10, diamonds());
        AchievementsService.processNewAchievementsItem(GAMES, 3d);
        // Three games complete level 2: 10 + 10 × 2 = 30.
        assertEquals(30, diamonds());
        // A jump over level 4 pays level 3 now; level 4 is left for the list.
        AchievementsService.processNewAchievementsItem(GAMES, 20d);
        // 20 games reach past level 4 as well, but only level 3 is paid: 30 + 30 = 60.
        assertEquals(60, diamonds());
        item = AchievementsService.processNewAchievementsItem(GAMES, 30d);
        assertEquals(5, item.level);
        // 30 games pay level 5 directly: 60 + 50 = 110. Level 4 (40) is still owed.
        assertEquals(110, diamonds());

        // The list pays only the level not yet paid: 10 x (1 + 2 + 3 + 4 + 5) in all.
        GameData.getInstance().userData.gamePlayed = 30;
        assertEquals(5, AchievementsService.createListAchievementsItem(GAMES).size());
        // Only the missing level 4 is paid: 110 + 40 = 150 = 10 × 15.
        assertEquals(150, diamonds());

        // A streak of 3 pays its level once; after the streak breaks, the screen's list lowers the
        // stored level, and the next streak of 3 pays nothing again.
        String streak = "achievementsKeyUserWinStreakGame";
        AchievementsService.processNewAchievementsItem(streak, 3d);
        // A streak of 3 pays 20: 150 + 20 = 170.
        assertEquals(170, diamonds());
        GameData.getInstance().userData.winningStreak = 0;
        AchievementsService.createListAchievementsItem(streak);
        // The stored level was lowered, so the new streak of 3 returns an item again, but pays
        // nothing.
        assertEquals(2, AchievementsService.processNewAchievementsItem(streak, 3d).level);
        assertEquals(170, diamonds());
    }
}
