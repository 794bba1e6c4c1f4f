/*
 * A group holding one centered play-offline image; a tap on the group plays the click effect, logs
 * a "btn_offline" analytics event and sends the game to the mode-selection screen.
 */
package app.ui.menu;

import app.game.Assets;
import app.game.MainGame;
import app.game.SoundHelper;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.sdk.platform.PlatformProxy;

public class PlayOfflineButton extends Group {

    public Image playOfflineIcon;

    public PlayOfflineButton() {
        super();
        this.initElements();
        this.initEvents();
    }

    public void initElements() {
        this.playOfflineIcon = GUI.createImage(Assets.commonAtlas.findRegion("playOffline"));
        this.playOfflineIcon.setPosition(0, 0, Align.center);
        this.addActor(this.playOfflineIcon);
    }

    public void initEvents() {
        // The handler sits on the group itself, so a tap on any child image counts.
        SoundHelper.addClickEffect(this, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_offline");
                MainGame.getInstance().goSelectModeScreen();
            }
        });
    }
}
