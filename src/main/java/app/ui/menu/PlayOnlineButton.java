/*
 * A group with one centered play-online image whose tint and tap response follow a remote config
 * value. An int "btn_online" equal to 1 enables it, and any other value, including the default 0,
 * disables it. A disabled button is greyed and shows an under-development message on tap; an
 * enabled one only logs an analytics event.
 */
package app.ui.menu;

import app.game.Assets;
import app.game.SoundHelper;
import app.screens.HomeScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class PlayOnlineButton extends Group {

    public Image playOnlineIcon;
    public HomeScreen screen;

    public boolean onlineEnabled = false;

    public PlayOnlineButton(HomeScreen screen) {
        super();
        this.screen = screen;
        this.initElements();
        // Runs after initElements because it tints only the children that exist at call time.
        this.refreshColors();
        this.initEvents();
    }
    
    public void refreshColors () {
        this.onlineEnabled = PlatformProxy.getInstance().analyticsController.getConfigIntValue("btn_online", 0) == 1;

        if (this.onlineEnabled) {
            for (Actor button : this.getChildren()) {
                // Color(-1) sets every RGBA8888 bit, giving opaque white, which draws the image
                // untinted; the disabled branch uses opaque mid grey.
                button.setColor(new Color(-1));
            }
        }
        else {
            for (Actor button : this.getChildren()) {
                button.setColor(new Color(0x777777ff));
            }
        }
    }

    public void initElements() {
        this.playOnlineIcon = GUI.createImage(Assets.commonAtlas.findRegion("playWithFriend"));
        this.playOnlineIcon.setPosition(0, 0, Align.center);
        this.addActor(this.playOnlineIcon);
    }

    public void initEvents() {
        SoundHelper.addClickEffect(this, new RunnableAction() {
            @Override
            public void run() {
                if (!onlineEnabled) {
                    screen.showFloatingText(Util.locale.get("functionUnderDevelopment"));
                }
                else {
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_online");
                }
            }
        });
    }
}
