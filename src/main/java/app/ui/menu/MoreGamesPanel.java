package app.ui.menu;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.HomeScreen;
import app.ui.wallet.DialogPanel;

import c.a.a.g_2;
import c.a.a.x.a.b_2;
import c.a.a.x.a.e_2;
import c.a.a.x.a.j.n;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

public class MoreGamesPanel extends DialogPanel {

    public HomeScreen screen;

    public MoreGamesPanel(HomeScreen screen) {
        super();
        this.screen = screen;
        build();
    }

    public void build() {
        this.titleLabel.setText(Util.getTextLocale("moreGame"));

        e_2 content = this.content;

        b_2 skipboIcon = GUI.createImage(Assets.moreGameAtlas.m("icon_raltebex_skipbo"), 140, 140);
        // Icons are 140 wide and placed at ±80, which leaves a 20 unit gap at the center.
        skipboIcon.setPosition(skipboIcon.getWidth() / 2f + 10, 0, Align.center);
        content.addActor(skipboIcon);
        SoundHelper.addClickEffect(skipboIcon, new n() {
            @Override
            public void run() {
                openStore("game.skipbo");
            }
        });

        b_2 skip10Icon = GUI.createImage(Assets.moreGameAtlas.m("icon_raltebex_skip10"), 140, 140);
        skip10Icon.setPosition(-10 - skipboIcon.getWidth() / 2f, 0, Align.center);
        content.addActor(skip10Icon);
        SoundHelper.addClickEffect(skip10Icon, new n() {
            @Override
            public void run() {
                openStore("com.skip10.cardgame");
            }
        });

        // This starting text is replaced by "touchIconToDownload" before the panel is shown.
        Label descLabel = GUI.createLabel(Assets.outlineFont, Util.locale.d("back"), ScreenLayout.colorAccent, 0.4f);
        descLabel.setPosition(0, -this.panelSize.t / 2f + ScreenLayout.sizeSmall.t, Align.bottom);
        content.addActor(descLabel);

        descLabel.setText(Util.getTextLocale("touchIconToDownload"));
    }

    /**
     * Puts the package name into the Play Store details address. Any failure only prints a console
     * line and shows nothing to the player.
     */
    public void openStore(String packageName) {
        try {
            g_2.f.b(String.format("https://play.google.com/store/apps/details?id=%s", packageName));
        }
        catch (Exception e) {
            System.out.println("Can not open store");
        }
    }
}
