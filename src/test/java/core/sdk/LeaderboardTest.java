/*
 * Tests for the leaderboard: the full screen opened from home, the embedded board, and the
 * around-me strip. They run against SdkTestBase's local server, or a closed url for the offline
 * case. board reads the server's own record for a tag, so the tests check what was posted as well
 * as what is drawn. The network replies arrive on another thread, so screen checks poll with
 * runUntil and then run a few more frames before reading the table.
 * LeaderboardData.dataLeaderboard is a static shared by the whole game. The later tests overwrite
 * it by hand and build tables and strips from it without the network.
 */
package core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.ScreenLayout;
import app.screens.HomeScreen;
import app.ui.wallet.BackPanel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.DataStorage;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.data.UserLeaderboard;
import core.sdk.leaderboard.ui.LeaderboardScreen;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboard;
import core.sdk.leaderboard.ui.groups.GroupLeaderboard;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardAround;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTagCoinsChildren;
import core.sdk.leaderboard.ui.groups.GroupUserAround;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LeaderboardTest extends SdkTestBase {


    /**
     * Taps the home rank button and waits up to 2000 ms for the screen switch.
     */
    private LeaderboardScreen openBoard(HomeScreen home) {
        tap(home.rankButton);
        assertTrue(runUntil(() -> screen() instanceof LeaderboardScreen, 2000));
        return (LeaderboardScreen) screen();
    }

    /** Frames until a new table replaces old; the answer comes on the network thread. */
    private GroupLeaderboardTable awaitTable(LeaderboardScreen board, GroupLeaderboardTable old) {
        // A new table object alone is not enough. It also waits until the loading label is gone,
        // then runs 100 ms so the new rows are laid out before anyone reads them.
        assertTrue(runUntil(() -> board.groupLeaderboardTable != old && label("LOADING...") == null, 3000));
        runFor(100);
        return board.groupLeaderboardTable;
    }

    /** The fixed row of the player, below the list. */
    private static List<String> ownRow(GroupLeaderboardTable table) {
        // The last child is the player's own row and the first is the scrolling list. Both helpers
        // rely on that child order.
        return textsOf(table.getChildren().peek());
    }

    /** The scrolling list's texts, row by row. */
    private static List<String> listTexts(GroupLeaderboardTable table) {
        return textsOf(table.getChildren().first());
    }

    /**
     * A null token means no device user was ever created on the server.
     */
    private static String storedToken() {
        return DataStorage.loadData(User.class).token;
    }

    private static String serverName() {
        try {
            // Wraps the checked exceptions of the board lookup so that it can run inside runUntil
            // lambdas.
            return board(LeaderboardConfig.GAME_LEADERBOARD_COINS).get("user").getString("name");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void serverDownShowsTryAgain() throws Exception {
        // With the server unreachable the screen gives up with a message: it builds no table and
        // stores no token.
        pointLeaderboardAt(closedUrl());
        LeaderboardScreen board = openBoard(launchAtHome());

        assertTrue(runUntil(() -> label("TRY AGAIN LATER T_T") != null, 3000));
        assertNull(label("LOADING..."));
        assertNull(board.groupLeaderboardTable);
        assertNull(storedToken());
    }

    @Test
    public void firstVisitCreatesTheDeviceUserAndAsksForTheName() throws Exception {
        // Launching against the closed url keeps the launch from creating the user. Pointing at
        // the real server afterwards makes the board visit the first contact.
        pointLeaderboardAt(closedUrl());
        HomeScreen home = launchAtHome();
        assertNull(storedToken());
        pointLeaderboardAt(server.url());

        LeaderboardScreen board = openBoard(home);
        // The name prompt appears once the device user exists, so the token is stored by then
        // while the table is still loading.
        assertTrue(runUntil(() -> label("Please enter your name :-): ") != null, 3000));
        runFor(100);
        assertNotNull(storedToken());
        assertTrue(visibleTexts().containsAll(List.of("Please enter your name :-): ", "Close", "LOADING...")));
        assertNull(board.groupLeaderboardTable);

        // The typed name is sent when the panel closes. Only then does the first table load.
        type(board.groupEditUserInfo.textField, "Mia");
        tapText("Close");
        GroupLeaderboardTable table = awaitTable(board, null);
        assertFalse(board.groupEditUserInfo.isVisible());
        assertEquals(List.of("Ace", "900000B"), listTexts(table).subList(0, 2));
        assertTrue(runUntil(() -> "Mia".equals(serverName()), 2000));
        // The stored status records that a name was given, so later visits skip the prompt.
        assertTrue(DataStorage.loadData(LeaderboardStatus.class).isEditedUserName);
    }

    @Test
    public void tabsLoadRankedBoardsWithTheOwnRowAndBackGoesHome() throws Exception {
        // A player who gave the name "Max" on an earlier visit.
        LeaderboardScreen board = openBoard(launchAtHome(() -> {
            GameData.getInstance().userData.updateName("Max");
            LeaderboardStatus.getInstance().setIsEditedUserName();
        }));
        assertFalse(board.groupEditUserInfo.isVisible());
        GroupLeaderboardTable coins = awaitTable(board, null);

        // The first three rows carry medals instead of rank numbers. Names of ten or more
        // characters keep ten and gain "...".
        assertEquals(List.of("Ace", "900000B", "Bea", "800000B", "Cid", "700000B", "4", "Dorothea L...", "600000B"),
                listTexts(coins).subList(0, 9));
        // The server's rank starts at 0, and the own row shows it plus 1. The coins row shows the
        // 500 launch wallet.
        int rank = board(LeaderboardConfig.GAME_LEADERBOARD_COINS).get("user").getInt("rank") + 1;
        assertEquals(List.of(String.valueOf(rank), "Max", "500"), ownRow(coins));

        tapText("Diamonds");
        GroupLeaderboardTable diamonds = awaitTable(board, coins);
        // Switching tabs builds a new table for the diamonds tag and moves the selected flag
        // across.
        assertEquals(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS, diamonds.currentRequestTagName);
        assertTrue(board.groupLeaderboardTags.tagDiamonds.isSelected);
        assertFalse(board.groupLeaderboardTags.tagCoins.isSelected);
        assertEquals(List.of("Ace", "900M", "Bea", "800M"), listTexts(diamonds).subList(0, 4));
        rank = board(LeaderboardConfig.GAME_LEADERBOARD_DIAMONDS).get("user").getInt("rank") + 1;
        assertEquals(List.of(String.valueOf(rank), "Max", "0"), ownRow(diamonds));

        tap(board.backButton);
        assertTrue(runUntil(() -> screen() instanceof HomeScreen, 2000));
    }

    @Test
    public void nameEditedOnTheBoardIsSentAndKept() {
        LeaderboardScreen board = openBoard(launchAtHome());
        type(board.groupEditUserInfo.textField, "Max");
        tapText("Close");
        GroupLeaderboardTable first = awaitTable(board, null);

        // Tapping the own row reopens the name panel.
        tap(first.getChildren().peek());
        assertTrue(board.groupEditUserInfo.isVisible());
        type(board.groupEditUserInfo.textField, "Lena");
        tapText("Close");
        awaitTable(board, first);
        assertFalse(board.groupEditUserInfo.isVisible());
        // Closing the panel reloads the table only; the screen is not built a second time.
        assertEquals(1, visibleActors().stream().filter(a -> a instanceof BackPanel).count());
        assertEquals("Lena", GameData.getInstance().userData.name);
        assertTrue(runUntil(() -> "Lena".equals(serverName()), 2000));

        // After a restart the stored name and edited flag come back, so the table loads without
        // the prompt.
        restart();
        board = openBoard((HomeScreen) screen());
        GroupLeaderboardTable table = awaitTable(board, null);
        assertFalse(board.groupEditUserInfo.isVisible());
        assertEquals("Lena", ownRow(table).get(1));
        assertEquals("Lena", serverName());
    }

    /** The stored user's score; the network thread rewrites the file, so a read can find none. */
    private static boolean storedScoreIs(double score) {
        User stored = DataStorage.loadData(User.class);
        // Checks for null at each step because a read made while the file is rewritten can come
        // back empty.
        return stored != null && stored.score != null && stored.score == score;
    }

    @Test
    public void resultStripShowsTheNeighboursAroundThePlayer() throws Exception {
        launchAtHome();
        // Two neighbours are seeded just above and below 4 million coins.
        newUser("Upper", 4_100_000, 0);
        newUser("Lower", 3_900_000, 0);
        // The launch wallet is 500, so adding 4,000,000 − 500 posts a score of exactly 4,000,000.
        GameData.getInstance().userData.changeWallet(4_000_000 - 500);
        // The reply to that post is kept in memory and then stored; the strip reads the stored copy.
        assertTrue(runUntil(() -> storedScoreIs(4_000_000), 2000));
        // Read after the post has been stored, so it is the player's rank at 4 million.
        int rank = board(LeaderboardConfig.GAME_LEADERBOARD_COINS).get("user").getInt("rank");
        // Then diamonds are posted: the stored copy now carries that board's score; the card shows the wallet.
        GameData.getInstance().userData.changeDiamonds(20);
        // The stored score is now 20 from the diamonds post, yet the middle card below still shows
        // 4M, which comes from the wallet.
        assertTrue(runUntil(() -> storedScoreIs(20), 2000));

        // As the match result builds it (GameResultGroup:271).
        GroupLeaderboardAround strip = new GroupLeaderboardAround();
        strip.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y - 475, 1);
        stage().addActor(strip);
        // Waits for four children, of which only the GroupUserAround ones are cards.
        assertTrue(runUntil(() -> strip.getChildren().size == 4, 3000));

        List<Actor> cards = new ArrayList<>();
        strip.getChildren().forEach(a -> { if (a instanceof GroupUserAround) cards.add(a); });
        // The strip shows the server rank unshifted, unlike the table's own row, which adds 1.
        // Other players' names are cut, with "..." added.
        assertEquals(List.of("#" + (rank - 1), "4.1M", "Upper..."), textsOf(cards.get(0)));
        assertEquals(List.of("#" + rank, "4M", "You"), textsOf(cards.get(1)));
        assertEquals(List.of("#" + (rank + 1), "3.9M", "Lower..."), textsOf(cards.get(2)));
        // The player's card is marked by the tint on its first label.
        assertEquals(ScreenLayout.colorTint, ((Label) ((Group) cards.get(1)).getChildren().first()).getColor());
    }

    @Test
    public void tableRanksRowsByListOrderAndTheOwnRowByItsRank() {
        launchPastLoading();
        // Data built by hand: ranks 40 to 45 and scores from 9,000 down to 1,500 in steps of
        // 1,500.
        DataLeaderboard data = new DataLeaderboard();
        String[] names = {"A", "B", "C", "Ninechars", "Tenletters", "Abcdefghijklmnopq"};
        for (int i = 0; i < names.length; i++) {
            User user = new User(names[i], "");
            user.rank = 40 + i;
            user.score = 1500d * (6 - i);
            data.leaderboard.add(new UserLeaderboard(user));
        }
        data.user = new User("Me", "t");
        data.user.rank = 0;
        data.user.score = 12d;
        // Replaces the shared static data. Every table built after this reads it.
        LeaderboardData.dataLeaderboard = data;

        GroupLeaderboardTable table = new GroupLeaderboardTable(LeaderboardConfig.GAME_LEADERBOARD_COINS);
        // The list group sits three first-child levels inside the table's first child.
        Group list = (Group) ((Group) ((Group) table.getChildren().first()).getChildren().first()).getChildren().first();
        List<String> medals = new ArrayList<>();
        for (Actor row : list.getChildren()) {
            // A row's child at index 1 is either a medal image or a rank label.
            Actor medal = ((Group) row).getChild(1);
            medals.add(medal instanceof Image ? regionName((Image) medal) : textsOf(medal).get(0));
        }
        // List rows are ranked by position, 1 to 6, and the stored ranks 40 to 45 are ignored.
        assertEquals(List.of("medalTop1", "medalTop2", "medalTop3", "4", "5", "6"), medals);
        // 9,000 shows as "9K" and 7,500 as "7.5K". "Ninechars" (9) is kept whole, while 10 or more
        // characters are cut to ten and given "...".
        assertEquals(List.of("A", "9K", "B", "7.5K", "C", "6K", "4", "Ninechars", "4.5K", "5", "Tenletters...", "3K",
                "6", "Abcdefghij...", "1.5K"), listTexts(table));
        // The own row shows the board index + 1: index 0 is the first medal, index 11 is 12.
        assertEquals("medalTop1", regionName((Image) ((Group) table.getChildren().peek()).getChild(1)));
        data.user = new User("Me", "t");
        data.user.rank = 11;
        data.user.score = 12d;
        // The table is built after the data is changed. Rank 11 plus 1 shows as "12".
        assertEquals(List.of("12", "Me", "12"), ownRow(new GroupLeaderboardTable(LeaderboardConfig.GAME_LEADERBOARD_COINS)));
        // A second table from the same data shows the same rank.
        assertEquals(List.of("12", "Me", "12"), ownRow(new GroupLeaderboardTable(LeaderboardConfig.GAME_LEADERBOARD_COINS)));
    }

    @Test
    public void embeddedBoardLoadsAnOnlineTab() {
        launchAtHome();
        // Waits for the launch to load the shared data before building the embedded board.
        assertTrue(runUntil(() -> LeaderboardData.dataLeaderboard != null, 3000));
        GroupLeaderboard board = new GroupLeaderboard(new IEventGroupLeaderboard() { });
        stage().addActor(board);
        // The board's first table is kept so the test can tell when the Diamonds tab replaces it
        // with a loaded one.
        GroupLeaderboardTable offline = board.groupLeaderboardTable;

        tapText("Diamonds");
        assertTrue(runUntil(() -> board.groupLeaderboardTable != offline, 3000));
        runFor(100);
        assertNull(label("TRY AGAIN LATER T_T"));
        assertEquals(List.of("Ace", "900M", "Bea", "800M"), listTexts(board.groupLeaderboardTable).subList(0, 4));

        // The coins tab's Week / All Time sub-tabs sit side by side on one row.
        GroupLeaderboardTagCoinsChildren subTabs = new GroupLeaderboardTagCoinsChildren(tag -> { });
        board.groupLeaderboardTags.tagCoins.setGroupLeaderboardTagChildren(subTabs);
        // The two sub-tabs share one vertical center, so they sit on one row.
        assertEquals(subTabs.tagWeek.getY(Align.center), subTabs.tagAllTime.getY(Align.center), 0);
    }

    private static String regionName(Image image) {
        // The cast to AtlasRegion throws if the image's region does not come from an atlas.
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }

    @Test
    public void aroundMePicksTheNeighboursByTheLocalWallet() {
        launchPastLoading();
        GroupLeaderboardAround strip = new GroupLeaderboardAround();
        // Waits for the strip's own load so that it cannot run after the hand-built data below.
        assertTrue(runUntil(() -> strip.completeLoadData, 3000));

        // Top: the player first, then the two below.
        GameData.getInstance().userData.wallet = 1000d;
        assertEquals(List.of("Me", "A", "B"), pick(strip, around("A", "", 900), around("B", "", 700),
                around("Me", "t", 100), around("C", "", 50)));
        assertEquals(1, strip.type);
        // Bottom: the two above, then the player.
        GameData.getInstance().userData.wallet = 0d;
        assertEquals(List.of("B", "C", "Me"), pick(strip, around("A", "", 900), around("B", "", 700),
                around("Me", "t", 100), around("C", "", 50)));
        assertEquals(2, strip.type);
        // Three entries or fewer: no strip.
        assertEquals(List.of(), pick(strip, around("A", "", 900), around("Me", "t", 100), around("C", "", 50)));
    }

    /**
     * Every entry has rank 0. Only the name, token and score differ.
     */
    private static UserLeaderboard around(String name, String token, double score) {
        User user = new User(name, token);
        user.rank = 0;
        user.score = score;
        return new UserLeaderboard(user);
    }

    private static List<String> pick(GroupLeaderboardAround strip, UserLeaderboard... entries) {
        DataLeaderboard data = new DataLeaderboard();
        data.leaderboardAroundMe.addAll(List.of(entries));
        LeaderboardData.dataLeaderboard = data;
        // The strip is reused across calls, so its list is cleared before each new calculation.
        strip.listUser.clear();
        strip.calculateUserArounds();
        List<String> names = new ArrayList<>();
        strip.listUser.forEach(u -> names.add(u.name));
        return names;
    }
}
