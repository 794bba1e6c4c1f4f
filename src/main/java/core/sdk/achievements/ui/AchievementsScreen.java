/*
 * Builds the achievements screen on the stage in draw order: the equipped background, the player
 * info panel, a back button to the home screen, a title image with its label, and the achievements
 * list centered on screen. The constructor runs init, which stores this screen in the static
 * instance before building, so AchievementsService can refresh the diamond count while rows pay
 * out. instance is not cleared here, so it keeps the last screen built even after the player
 * leaves it.
 */
package core.sdk.achievements.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import app.game.Assets;
import app.game.MainGame;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.ui.wallet.BackPanel;
import app.ui.wallet.PlayerInfoPanel;

import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.sdk.achievements.ui.groups.GroupAchievements;
import core.sdk.achievements.ui.groups.GroupAchievementsItem;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.screens.BaseGdxScreen;

public class AchievementsScreen extends BaseGdxScreen {
    public static AchievementsScreen instance;
    public BackPanel btnBack;
    public PlayerInfoPanel groupUser;
    public GroupAchievements groupAchievements;

    public AchievementsScreen() {
        init();
    }

    public static AchievementsScreen getInstance() {
        return instance;
    }

    public void init() {
        // Set before initElements, so code run while the groups are built already finds this
        // screen; groupUser is created before the achievements group, so updateDiamonds has a
        // panel by then.
        instance = this;
        initElements();
        initData();
    }

    public void initElements() {
        //Create background
        Actor background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // Design size plus 10, centered, leaves 5 units of overhang on each side.
        background.setSize(ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        stage.addActor(background);

        //Create player info panel
        groupUser = new PlayerInfoPanel();
        // Centered at x equal to the panel width, so its left edge sits half a width in; y puts
        // its top edge on the design top.
        groupUser.setPosition(PlayerInfoPanel.PANEL_SIZE.x, ScreenLayout.designHeight - PlayerInfoPanel.PANEL_SIZE.y / 2, Align.center);
        stage.addActor(groupUser);

        //create back button
        btnBack = new BackPanel();
        // Centered 50 in from the right edge and 20 plus half the small size below the top.
        btnBack.setPosition(ScreenLayout.designWidth - 50, ScreenLayout.designHeight - ScreenLayout.sizeSmall.y / 2 - 20, Align.center);
        stage.addActor(btnBack);
        SoundHelper.addClickEffect(btnBack, new RunnableAction() {
            @Override
            public void run() {
                MainGame.getInstance().goHomeScreen();
            }
        });
        //Create title
        Actor titleBg = GUI.createImage(Assets.dailyGiftAtlas.findRegion("title"), 620, 90);
        // The title bar sits 3.5 row heights above center and its label 3.6, so the text rides
        // slightly above the bar's middle.
        titleBg.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + GroupAchievementsItem.height*3.5f, Align.center);
        stage.addActor(titleBg);
        Actor title = GUI.createLabel(LeaderboardConfig.FONT_TEXT,"Achievement", 0.5f);
        title.setColor(ScreenLayout.colorWhite);
        title.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + GroupAchievementsItem.height*3.6f, Align.center);
        stage.addActor(title);

        //Create group achievement
        groupAchievements = new GroupAchievements();
        groupAchievements.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        stage.addActor(groupAchievements);

    }

    /**
     * Called by AchievementsService when a row pays out; groupUser exists once the constructor has
     * returned.
     */
    public void updateDiamonds() {
        groupUser.updateDiamonds();
    }

    public void initData() {

    }
}
