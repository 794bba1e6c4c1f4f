/*
 * Shows a dialog with a localized title and one wrapping text block describing a game option. The
 * constructor builds the layout, and setInfo later fills the text from a locale key built from the
 * option's type.
 */
package app.ui.menu2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;
import app.screens.MenuScreen;
import app.ui.wallet.DialogPanel;

import core.classes.GUI;
import core.classes.Util;

public class HowToPlayDialog extends DialogPanel {
    public Label infoLabel;
    public MenuScreen callback;

    public HowToPlayDialog(MenuScreen callback) {
        this.callback = callback;
        buildLayout();
        // Turns on markup for the shared outline font, which affects every label that uses this
        // font, not only this dialog.
        Assets.outlineFont.getData().markupEnabled = true;
    }

    public void buildLayout() {
        // title
        titleLabel.setText(Util.getTextLocale("howToPlay"));

        // info label
        infoLabel = GUI.createLabel(Assets.outlineFont, "", ScreenLayout.colorWhite, 0.45f);
        // Starting at -45% of the panel width with a 90% width leaves an equal 5% margin on each
        // side.
        infoLabel.setPosition(-panelSize.x * 0.45f, 0, Align.center);
        infoLabel.setWidth(panelSize.x * 0.9f);
        infoLabel.setWrap(true);
        content.addActor(infoLabel);
    }

    public void setInfo(String type) {
        // The key is the type plus "Info", e.g. "normalType" looks up "normalTypeInfo".
        String info = Util.locale.get(String.format("%sInfo", type));
        infoLabel.setText(info);
    }
}
