/*
 * Robolectric start-up checks built on GameTestBase helpers. The splash hands off to
 * AndroidLauncher and closes. A first run registers the Android platform controllers and moves
 * from Loading to Transition, with its language list, and then to Tutorial. A player who finished
 * the tutorial restarts straight at Home.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.screens.HomeScreen;
import app.screens.LoadingScreen;
import app.screens.TransitionScreen;
import app.screens.TutorialScreen;

import com.game.data.GameData;
import com.raltebex.unov2.AndroidLauncher;
import com.raltebex.unov2.SplashScreenActivity;

import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import harness.GameTestBase;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import sdk.platform.android.AdsUtils;
import sdk.platform.android.InAppReviewUtils;
import services.sdk.utils.AnalyticsUtils;

public class StartTest extends GameTestBase {

    @Test
    public void splashOpensTheGameAndFinishes() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertFalse(splash.get().isFinishing());
        // Advances the main looper by 1.5 s of virtual time, so the splash's delayed start must be
        // due within that.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void firstRunOffersLanguagesThenTheTutorial() {
        launch();
        PlatformProxy proxy = PlatformProxy.getInstance();
        // The launcher must have passed all three real controllers to PlatformProxy and left none
        // null.
        assertTrue(proxy.adsController instanceof AdsUtils);
        assertTrue(proxy.analyticsController instanceof AnalyticsUtils);
        assertTrue(proxy.inAppReviewController instanceof InAppReviewUtils);
        assertTrue(screen() instanceof LoadingScreen);

        assertTrue(runUntil(() -> screen() instanceof TransitionScreen, 3000));
        System.out.println(describeScreen());
        // The close label comes from Util.locale, so the check follows the game's current strings,
        // while the language names are matched literally.
        assertTrue(visibleTexts().containsAll(java.util.List.of("English", "Español", "Tiếng Việt", Util.locale.get("close"))));
        tapText(Util.locale.get("close"));
        assertTrue(runUntil(() -> screen() instanceof TutorialScreen, 2000));
    }

    @Test
    public void returningPlayerStartsAtHome() {
        launchPastLoading();
        GameData.getInstance().settingsData.completeTutorial();
        // Set between launches, so the restarted game must see the completed tutorial and open
        // Home instead.
        restart();
        assertTrue(screen() instanceof HomeScreen);
        System.out.println(describeScreen());
        // 500 is the wallet a new player starts with.
        assertTrue(visibleTexts().containsAll(java.util.List.of("500", Util.locale.get("shop"))));
    }
}
