/*
 * Drives a returning player's Home screen through the MenuTestBase helpers and checks where each
 * button leads. The first test walks every button in a single session, so each step depends on the
 * ones before it. The tooltip is checked before the shop visit that removes it, and the analytics
 * events pile up over the whole walk. The second test swaps Gdx.net for a Mockito spy to see which
 * store pages open. The third checks stage coordinates and the arc tween on plain actors.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import app.game.MainGame;
import app.screens.HomeScreen;
import app.screens.MenuScreen;
import app.screens.NoticeScreen;
import app.screens.UserInfoScreen;
import app.ui.menu.OnlineRewardPanel;
import app.ui.popup.RateDialog;
import app.ui.wallet.BackPanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.data.NotifyData;

import core.classes.Tweens;
import core.classes.Util;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.leaderboard.ui.LeaderboardScreen;

import java.util.List;

import org.junit.Test;

public class HomeTest extends MenuTestBase {

    @Test
    public void everyHomeButtonLeadsWhereTheCodeSendsIt() {
        launchHome();
        // All of these texts must be visible at once; describeScreen() is the failure message, so
        // a miss reports what the screen did hold.
        assertTrue(describeScreen(), visibleTexts().containsAll(List.of("500", "0", "Daily", "Reward", "Shop", "Achieve", "Rank", "Spin")));
        assertTrue("shop tooltip before the first visit", shows("New items in the shop!"));

        press(home().settingsButton);
        assertTrue(home().settingsPopup.isVisible());
        pressText("Close");
        assertFalse(home().settingsPopup.isVisible());

        press(home().dailyRewardButton);
        assertTrue(home().dailyRewardPopup.isVisible());
        assertTrue(shows("Daily gift"));
        press(home().dailyRewardPopup.closeButton);
        assertFalse(home().dailyRewardPopup.isVisible());

        press(home().rewardButton);
        // The online reward panel is not a field of Home, so it is looked up by type on the stage
        // after the press has built it.
        OnlineRewardPanel reward = (OnlineRewardPanel) find(a -> a instanceof OnlineRewardPanel);
        assertTrue(shows("Online reward") && shows("Free coins"));
        press(reward.backButton);
        assertFalse(reward.isVisible());

        press(home().spinButton);
        assertTrue(home().luckySpinner.isVisible());
        // The spinner is closed through hide() rather than a tap. settle() lets its closing slide
        // finish so that press can hit-test the next button.
        home().luckySpinner.hide();
        settle();

        press(home().moreGameButton);
        assertTrue(home().moreGamePopup.isVisible());
        assertTrue(shows("More games") && shows("Tap an icon to download"));
        press(home().moreGamePopup.backButton);
        assertFalse(home().moreGamePopup.isVisible());

        // btn_online is not 1 in the stand-in remote config: grey, and a tap only says so.
        press(home().playOnlineButton);
        assertTrue(shows("Coming soon!"));
        assertTrue(screen() instanceof HomeScreen);

        press(home().playerInfo);
        assertTrue(screen() instanceof UserInfoScreen);
        // The back panel belongs to the profile screen and is found by type; pressing it must
        // bring Home back.
        press(find(a -> a instanceof BackPanel));
        assertTrue(screen() instanceof HomeScreen);

        press(home().shopButton);
        assertTrue(screen() instanceof NoticeScreen);
        // Opening the shop sets the notice flag both in memory and in the saved NotifyData file
        // before NoticeScreen shows.
        assertTrue(data().notifyData.isNotifyChristmas);
        assertTrue(stored(NotifyData.class).contains("\"isNotifyChristmas\":true"));
        // Relies on the shop's MainPanel being the first child of the stage root; its bottom
        // action button leads back to Home.
        press(((app.shop.MainPanel) stage().getRoot().getChild(0)).bottomPanel.actionButton);
        assertTrue(screen() instanceof HomeScreen);
        assertFalse("no tooltip once the shop was opened", shows("New items in the shop!"));

        press(home().achieveButton);
        assertTrue(screen() instanceof AchievementsScreen);
        // Achievements and leaderboard are left by calling goHomeScreen directly. frame() runs one
        // frame so that home() sees the new HomeScreen before the next press.
        MainGame.getInstance().goHomeScreen();
        frame();

        press(home().rankButton);
        assertTrue(screen() instanceof LeaderboardScreen);
        MainGame.getInstance().goHomeScreen();
        frame();

        press(home().playOfflineButton);
        assertTrue(screen() instanceof MenuScreen);

        // Only events starting with btn_ are compared, and in order. Settings, the close and back
        // taps, and the grey online button add none here, so the list follows the order of the
        // presses above.
        assertEquals(List.of("btn_daily_gift", "btn_watch_video", "btn_spin", "btn_more_game", "btn_click_player",
                "btn_shop", "btn_achievement", "btn_top_100", "btn_offline"),
                events().stream().filter(e -> e.startsWith("btn_")).toList());
    }

    @Test
    public void moreGamesAndRateOpenTheStorePagesTheCodeBuilds() {
        launchHome();
        // The spy keeps the real Net behaviour but records openURI calls; it is put into Gdx.net
        // before the taps so they go through it.
        Net net = spy(Gdx.net);
        Gdx.net = net;

        press(home().moreGameButton);
        // Children: backdrop image, title image, title, back arrow, skipbo icon, skip10 icon, text.
        press(home().moreGamePopup.content.getChild(4));
        verify(net).openURI("https://play.google.com/store/apps/details?id=game.skipbo");
        press(home().moreGamePopup.content.getChild(5));
        verify(net).openURI("https://play.google.com/store/apps/details?id=com.skip10.cardgame");

        // The rate dialog as GamePlayScreen shows it after the second win, here over Home.
        RateDialog rate = new RateDialog(null);
        stage().addActor(rate);
        rate.show();
        settle();
        assertTrue(describeScreen(), shows("Rate") && shows("Continue"));
        // Index 2 is the third star: the dialog closes, and never() proves no store page opened.
        press(rate.starButtons.get(2));
        assertFalse(rate.isVisible());
        verify(net, never()).openURI("https://play.google.com/store/apps/details?id=com.example.app");

        rate.show();
        settle();
        // Index 3, the fourth star, closes the dialog and does open the store page.
        press(rate.starButtons.get(3));
        assertFalse(rate.isVisible());
        verify(net).openURI("https://play.google.com/store/apps/details?id=com.example.app");

        rate.show();
        settle();
        pressText("Continue");
        assertFalse(rate.isVisible());
    }

    @Test
    public void arcTweenAndStagePositionFollowTheStage() {
        launchHome();
        // An actor in a sized panel: its centre on the stage is the panel's corner plus its own centre.
        Group panel = new Group();
        // Worked: panel corner (100, 50) plus icon offset (10, 10) plus half its 20×20 size gives
        // (120, 70).
        panel.setBounds(100, 50, 200, 100);
        Actor icon = new Actor();
        icon.setBounds(10, 10, 20, 20);
        panel.addActor(icon);
        stage().addActor(panel);
        assertEquals(new Vector2(120, 70), Util.getActorPositionOnStage(icon));

        // An arc from (100, 100) to (300, 100) runs a quarter circle around (200, 200), then stops on the target.
        Actor card = new Actor();
        card.setPosition(100, 100);
        stage().addActor(card);
        card.addAction(Tweens.arcTo(300, 100, Align.bottomLeft, 1f));
        // 500 ms in 20 ms frames is half of the 1 s tween. The radius is √(100² + 100²) ≈ 141.4,
        // checked to within 1. The y below 100 shows that the arc bows downward between the end
        // points.
        fastForward(500, 20);
        assertEquals(141.4f, new Vector2(card.getX(), card.getY()).dst(200, 200), 1);
        assertTrue(card.getX() > 100 && card.getX() < 300 && card.getY() < 100);
        // A further 800 ms runs past the 1 s duration, so the action has ended exactly on (300,
        // 100).
        fastForward(800, 20);
        assertEquals(new Vector2(300, 100), new Vector2(card.getX(), card.getY()));
    }
}
