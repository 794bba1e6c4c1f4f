/*
 * Presents a yes/no purchase prompt on top of DialogPanel and shows itself as soon as it is
 * constructed. Each button sets what onClose holds and then hides the dialog: cancel stores an
 * empty Runnable and buy stores the callback passed in. The purchase callback is therefore reached
 * only through the buy path.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.ui.wallet.DialogPanel;
import core.classes.GUI;
import core.classes.Util;

public class ConfirmBuyDialog extends DialogPanel {

    public Label messageLabel;
    public Group cancelButton;
    public Group buyButton;
    public Runnable onConfirm;

    public ConfirmBuyDialog(Runnable _onConfirm) {
        super();
        onConfirm = _onConfirm;
        // buildDialog must run first because bindButtons attaches handlers to the buttons it
        // creates.
        buildDialog();
        bindButtons();
        show();
    }

    public void buildDialog() {
        titleLabel.setText(Util.getTextLocale("shopTitle"));
        messageLabel = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("shopConfirmBuyItem"), ScreenLayout.colorAccent, 0.5f);
        messageLabel.setPosition(0, 0, Align.center);
        content.addActor(messageLabel);

        cancelButton = GUI.createButton(Assets.commonAtlas.findRegion("btnRed"), Util.getTextLocale("shopCancel"), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        // Both buttons share this y, which puts their top edges 10 units below the panel's lower
        // edge. The x values of -140 and 140 place them side by side.
        cancelButton.setPosition(-140, -panelSize.y / 2 - ScreenLayout.sizeWide.y / 2 - 10, Align.center);
        content.addActor(cancelButton);

        buyButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"), Util.getTextLocale("shopBuy"), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        buyButton.setPosition(140, -panelSize.y / 2 - ScreenLayout.sizeWide.y / 2 - 10, Align.center);
        content.addActor(buyButton);
    }

    public void bindButtons() {
        SoundHelper.addClickEffect(cancelButton, new RunnableAction() {
            @Override
            public void run() {
                // Closing without buying runs nothing.
                onClose = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                hide();
            }
        });

        SoundHelper.addClickEffect(buyButton, new RunnableAction() {
            @Override
            public void run() {
                // Set before hide() so onClose already holds the confirm callback as the dialog
                // closes.
                onClose = onConfirm;
                hide();
            }
        });
    }

}
