/*
 * Application entry point. The constructor publishes the object through a static instance. create
 * builds the shared SpriteBatch, fits the layout to the screen, then shows a loading screen whose
 * runnable loads assets, platform data and saved game data before routing to the tutorial or the
 * home screen. Every navigation method replaces the current screen with a newly built one, and
 * five of the interface methods have empty bodies and do nothing.
 */
package app.game;

import app.screens.GamePlayScreen;
import app.screens.HomeScreen;
import app.screens.LoadingScreen;
import app.screens.MenuScreen;
import app.screens.NoticeScreen;
import app.screens.TransitionScreen;
import app.screens.TutorialScreen;
import app.screens.UserInfoScreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.data.GameData;

import core.classes.Util;
import core.sdk.BaseGame;
import core.sdk.achievements.ui.AchievementsScreen;
import core.sdk.leaderboard.ui.LeaderboardScreen;
import core.sdk.platform.PlatformProxy;
import core.sdk.screens.IScreenProxy;

public class MainGame extends BaseGame implements IScreenProxy {

    public SpriteBatch batch;
    /**
     * Set by the constructor, so it is null until a MainGame exists and then points at the most
     * recently created one.
     */
    public static MainGame instance;

    public MainGame() {
        instance = this;
    }

    public static MainGame getInstance() {
        return instance;
    }

    public void goTransition(Runnable next) {
        setScreen(new TransitionScreen(next));
    }

    public void goLoadingThen(Runnable next) {
        setScreen(new LoadingScreen(this, next));
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        // Must run before any screen is built, because designHeight stays at 1280 until this call
        // fits it to the device, and goLeaderboard passes it on.
        ScreenLayout.updateLayout();
        goLoadingThen(new Runnable() {
            @Override
            public void run() {
                Assets.loadAssets();
                PlatformProxy.getInstance().initData();
                // GameData.load has to come before the settingsData check below, which reads the
                // tutorial flag from the loaded data.
                GameData.load();
                Util.init();
                if (!GameData.getInstance().settingsData.isCompleteTutorial) {
                    goTransition(new Runnable() {
                        @Override
                        public void run() {
                            // Language loading happens only on the first-run tutorial path, inside
                            // the transition's runnable.
                            Util.loadLanguage();
                            goTutorialScreen();
                        }
                    });
                } else {
                    goHomeScreen();
                }
            }
        });
    }

    @Override
    public void goShopScreen() {
        // The shop entry opens NoticeScreen rather than a dedicated shop screen.
        setScreen(new NoticeScreen(this));
    }

    @Override
    public void goUserInfo() {
        setScreen(new UserInfoScreen(this));
    }

    @Override
    public void goHomeScreen() {
        setScreen(new HomeScreen(this));
    }

    @Override
    public void goSelectModeScreen() {
        setScreen(new MenuScreen(this));
    }

    @Override
    public void goLoadingMenu() {
        // Unlike goLoadingThen, this uses the LoadingScreen constructor that takes no follow-up
        // runnable.
        setScreen(new LoadingScreen(this));

    }

    @Override
    public void goPlaying() {
        setScreen(new GamePlayScreen(this));
    }

    @Override
    public void goLeaderboard() {
        setScreen(new LeaderboardScreen(ScreenLayout.designWidth, ScreenLayout.designHeight, this));
    }

    @Override
    public void goAchievements() {
        setScreen(new AchievementsScreen());
    }

    @Override
    public void goTutorialScreen() {
        setScreen(new TutorialScreen(this));
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void goDailyGiftScreen() {
    }

    @Override
    public void goPlayWithFriendsScreen() {
    }

    @Override
    public void goSelectBoardScreen() {
    }

    @Override
    public void goWaitingRoomScreen() {
    }

    @Override
    public void goShop() {
    }

}
