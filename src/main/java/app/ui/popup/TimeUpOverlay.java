package app.ui.popup;

import c.a.a.v.f_2;
import c.a.a.x.a.e_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.n;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;

public class TimeUpOverlay extends e_2 {
    public ActorBackgroundOpacity background;
    public e_2 timeGroup;

    /**
     * finishAction, clock and lbTimeUp are final because the anonymous Runnables below refer to
     * them.
     */
    public TimeUpOverlay(final n finishAction) {
        // overlay background
        background = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.1f));
        background.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, Align.center);
        addActor(background);
        timeGroup = new e_2();
        // The group starts centered on the top edge of the design area and is then moved to the
        // screen centre.
        timeGroup.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.designHeight, Align.center);
        addActor(timeGroup);
        final Image clock = GUI.createImage(Assets.commonAtlas.m("clock"));
        timeGroup.addActor(clock);
        final Label lbTimeUp = GUI.createLabel(Assets.outlineFont, Util.locale.d("timeUp"), ScreenLayout.colorAccent);
        // The label's centre sits 70 below the clock's bottom edge. For example, a 100-high clock
        // puts it at y = -120.
        lbTimeUp.setPosition(0, -clock.getHeight() / 2 - 70, Align.center);
        timeGroup.addActor(lbTimeUp);
        timeGroup.addAction(a_2.C(
                a_2.m(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t, Align.center, 0.3f, f_2.j),
                a_2.y(new Runnable() {
                    @Override
                    public void run() {
                        clock.addAction(a_2.G(
                                a_2.e(0.5f),
                                a_2.w(-3, 0.05f), a_2.w(3, 0.05f), a_2.w(-3, 0.05f), a_2.w(3, 0.05f), a_2.w(0, 0.05f),
                                a_2.e(0.5f),
                                a_2.y(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The label is removed before the last step, so only the
                                        // clock takes part in the final scale and fade.
                                        lbTimeUp.remove();
                                    }
                                }),
                                a_2.o(a_2.C(a_2.A(5, 5, 0.3f), finishAction)
                                        , a_2.c(0, 0.3f))
                        ));
                    }
                })
        ));
    }

}
