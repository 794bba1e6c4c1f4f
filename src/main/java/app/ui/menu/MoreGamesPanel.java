/*
 * Fills a dialog panel with two tappable game icons and a hint label; tapping an icon opens the
 * Google Play page for the package name it passes to openStore. The title label, content group and
 * panel size come from the inherited dialog.
 */
package app.ui.menu;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.HomeScreen;
import app.ui.wallet.DialogPanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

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

        Actor skipboIcon = GUI.createImage(Assets.moreGameAtlas.findRegion("icon_raltebex_skipbo"), 140, 140);
        // Both icons are 140 wide and centered 10 units either side of the middle: 140 / 2 + 10
        // puts this one at x 80 and the other at x -80.
        skipboIcon.setPosition(skipboIcon.getWidth() / 2f + 10, 0, Align.center);
        content.addActor(skipboIcon);
        SoundHelper.addClickEffect(skipboIcon, new RunnableAction() {
            @Override
            public void run() {
                openStore("game.skipbo");
            }
        });

        Actor skip10Icon = GUI.createImage(Assets.moreGameAtlas.findRegion("icon_raltebex_skip10"), 140, 140);
        skip10Icon.setPosition(-10 - skipboIcon.getWidth() / 2f, 0, Align.center);
        content.addActor(skip10Icon);
        SoundHelper.addClickEffect(skip10Icon, new RunnableAction() {
            @Override
            public void run() {
                openStore("com.skip10.cardgame");
            }
        });

        // Created with the "back" text and then given the hint text below; its bottom sits one
        // small-size height above the panel's bottom edge.
        Label descLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("back"), ScreenLayout.colorAccent, 0.4f);
        descLabel.setPosition(0, -this.panelSize.y / 2f + ScreenLayout.sizeSmall.y, Align.bottom);
        content.addActor(descLabel);

        descLabel.setText(Util.getTextLocale("touchIconToDownload"));
    }

    public void openStore(String packageName) {
        try {
            Gdx.net.openURI(String.format("https://play.google.com/store/apps/details?id=%s", packageName));
        }
        catch (Exception e) {
            System.out.println("Can not open store");
        }
    }
}
