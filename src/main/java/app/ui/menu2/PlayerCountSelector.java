/*
 * Builds the player-count row of the menu: a title and three cards for two, three and four
 * players. A click maps the card index to a count by adding 2, stores it in BotManager, sends an
 * analytics event and moves the highlight. The initial highlight is read back from BotManager's
 * player count, so the row matches a count chosen earlier.
 */
package app.ui.menu2;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.SoundHelper;
import app.screens.MenuScreen;
import app.game.table.BotManager;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayerCountSelector extends Group {
    /**
     * Each entry names the icon region for one card; index i stands for i + 2 players.
     */
    public ArrayList<String> playerTypes = new ArrayList<>(Arrays.asList("2player", "3player", "4player"));
    public ArrayList<Group> options;

    public int selectedIndex = 0;
    /**
     * The build loop uses this count, not the list size, so it must not exceed the three entries
     * in playerTypes.
     */
    public int optionCount = 3;
    public MenuScreen callback;

    public PlayerCountSelector(MenuScreen callback) {
        this.callback = callback;
        init();
    }

    public void highlight(int selectedIndex) {
        for (int i = 0; i < options.size(); i++) {
            Image background = (Image) options.get(i).getChild(0);
            if (i != selectedIndex)
                background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("playerBackground")));
            else
                background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("selectedPlayerBackground")));
        }
    }

    public void init() {
        setPosition(0, 10, Align.center);
        options = new ArrayList<>();

        // create titleImage
        Image titleImage = GUI.createImage(Assets.commonAtlas.findRegion("titleSelect"));
        titleImage.setPosition(0, 135, Align.center);
        addActor(titleImage);

        // create title
        Actor title = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("selectPlayer"), 0.5f);
        title.setPosition(0, 135, Align.center);
        addActor(title);

        // create option buttons under title
        for (int index = 0; index < optionCount; index++) {
            String optionName = playerTypes.get(index);

            Group button = new Group();
            // Cards are centred at x = -210, 0 and 210; with 210-wide backgrounds, neighbouring
            // cards touch edge to edge.
            button.setPosition((index - 1) * 210, -30, Align.center);
            Image backGround = GUI.createImage(Assets.selectModeAtlas.findRegion("playerBackground"), 210, 273);
            button.addActor(backGround);

            Image icon = GUI.createImage(Assets.selectModeAtlas.findRegion(optionName));
            icon.setPosition(0, 0, Align.center);
            button.addActor(icon);

            addActor(button);

            final int currentIndex = index;


            SoundHelper.addClickSoundListener(button, new RunnableAction() {
                @Override
                public void run() {
                    // Index to count: 0 gives 2 players, 2 gives 4; the analytics event uses the
                    // same number, e.g. "select_player_3".
                    BotManager.setPlayerCount(currentIndex + 2);
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("select_player_" + (currentIndex + 2));
                    highlight(currentIndex);
                }
            });
            options.add(button);
        }

        // highlight selectedIndex
        highlight(BotManager.playerCount - 2);
    }
}
