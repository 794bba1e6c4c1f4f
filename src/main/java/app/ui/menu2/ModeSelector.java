/*
 * Builds the mode row of the menu: a title and two option cards, normal and ultra, with one
 * highlighted. Clicking normal clears BotManager's modes and highlights it; clicking ultra asks
 * the callback screen to open the modes panel. The starting highlight comes from whether
 * BotManager already has selected modes, so the row reflects what was chosen before the menu was
 * rebuilt.
 */
package app.ui.menu2;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.MenuScreen;
import app.game.table.BotManager;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class ModeSelector extends Group {
    /**
     * One button is built per entry here, and each entry is also the atlas region name of that
     * button's icon.
     */
    public ArrayList<String> modeTypes = new ArrayList<>(Arrays.asList("normalType", "ultraType"));
    public ArrayList<String> modeLabels = new ArrayList<>(Arrays.asList("Normal", "Ultra Mode"));
    public ArrayList<Group> options;
    public MenuScreen callback;

    public int selectedMode = 0;


    public ModeSelector(MenuScreen callback) {
        this.callback = callback;
        init();
    }

    /**
     * Same scheme as the other selectors: child 0 of each option group is its background image,
     * swapped between normal and selected art.
     */
    public void highlight(int selectedIndex) {
        for (int i = 0; i < options.size(); i++) {
            Image background = (Image) options.get(i).getChild(0);
            if (i != selectedIndex)
                background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("modeTypeBackground")));
            else
                background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("selectedModeTypeBackground")));
        }
    }

    public void init() {
        // Negative y places this row below the screen centre, where the bet row uses the positive
        // offset.
        setPosition(0, -ScreenLayout.screenCenter.y / 2 - 20, Align.center);
        options = new ArrayList<>();

        // create titleImage
        Image titleImage = GUI.createImage(Assets.commonAtlas.findRegion("titleSelect"));
        titleImage.setPosition(0, 150, Align.center);
        addActor(titleImage);

        // create title
        Actor title = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("selectModes"), 0.5f);
        title.setPosition(0, 150, Align.center);
        addActor(title);

        // create option buttons under title
        for (int index = 0; index < modeTypes.size(); index++) {
            String optionName = modeTypes.get(index);

            Group button = new Group();
            // Offsets of -0.5 and 0.5 times 230 put the two cards at x = -115 and 115, centred as
            // a pair.
            button.setPosition((index - 0.5f) * 230, -20, Align.center);
            Image backGround = GUI.createImage(Assets.selectModeAtlas.findRegion("modeTypeBackground"), 210 + 12, 230 + 5);
            button.addActor(backGround);

            Image icon = GUI.createImage(Assets.selectModeAtlas.findRegion(optionName));
            // With the card height of 235 this puts the icon centre about 4 units above the card
            // centre, before the 0.8 scale.
            icon.setPosition(0, backGround.getHeight() / 8 - 33, Align.center);
            icon.setScale(0.8f);
            button.addActor(icon);

            final int currentIndex = index;
            SoundHelper.addClickSoundListener(button, new RunnableAction() {
                @Override
                public void run() {
                    // Choosing normal clears every added player. The other option opens the modes
                    // panel and does not change the highlight here.
                    if (currentIndex == 0) {
                        BotManager.clearModes();
                        highlight(currentIndex);
                    } else {
                        callback.showModesPanel();
                    }
                }
            });

            addActor(button);
            options.add(button);
        }

        // Any selected mode means ultra is in effect, so index 1 is highlighted; an empty list
        // highlights normal.
        if (BotManager.selectedModes.size() > 0)
            highlight(1);
        else
            highlight(0);
    }
}
