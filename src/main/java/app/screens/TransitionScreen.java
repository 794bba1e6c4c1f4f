/*
 * Draws the equipped background and shows a LanguageScreen popup that is given the callback passed
 * to the constructor.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.sdk.screens.BaseGdxScreen;

import app.game.ScreenLayout;
import app.ui.wallet.LanguageScreen;

public class TransitionScreen extends BaseGdxScreen {
    public Runnable callback = null;
    public LanguageScreen popup;


    public TransitionScreen(Runnable callback) {
        this.callback = callback;
        init();
    }

    public void init() {
        Actor background = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped));
        // Made 10 units larger than the design area and placed at the origin, unlike HomeScreen,
        // which centres its background.
        background.setSize(ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        background.setPosition(0, 0);
        stage.addActor(background);

        // The callback goes only to the popup. This screen never runs it itself.
        popup = new LanguageScreen(callback);
        popup.show();
        stage.addActor(popup);
    }
}
