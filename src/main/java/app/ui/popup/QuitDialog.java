/*
 * Shows a confirmation panel when the player leaves a match, warning that quitting costs the
 * amount given to setAmount. The constructor lays out an alert, the amount in the accent color and
 * two buttons under the panel, then wires the click handlers. Quitting charges the wallet and
 * leaves through the screen's quitToHome. The back and continue buttons both close the dialog with
 * an onClose that clears BotManager.isPaused. Until setAmount is called, amount is 0, the label
 * reads -0 and quitting charges nothing.
 */
package app.ui.popup;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.game.table.BotManager;
import app.screens.GamePlayScreen;
import app.ui.wallet.DialogPanel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

public class QuitDialog extends DialogPanel {

    public GamePlayScreen screen;
    public Label amountLabel;
    public double amount;
    public Group quitButton;
    public Group continueButton;

    public QuitDialog(GamePlayScreen screen) {
        this.screen = screen;
        amount = 0;
        buildLayout();
        addListeners();
    }

    public void buildLayout() {
        titleLabel.setText(Util.getTextLocale("back"));

        Label alertLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get("quitAlert"), Color.WHITE, 0.5f);
        alertLabel.setPosition(0, 75, Align.center);
        content.addActor(alertLabel);

        amountLabel = GUI.createLabel(Assets.outlineFont, "-0", ScreenLayout.colorAccent, 0.8f);
        amountLabel.setPosition(0, -50, Align.center);
        content.addActor(amountLabel);

        Vector2 buttonSize = ScreenLayout.sizeWide;
        quitButton = GUI.createButton(Assets.commonAtlas.findRegion("btnRed"), Util.locale.get("quit"), buttonSize.x, buttonSize.y, Assets.outlineFont, 0.45f);
        // The y value puts the button center half a button height plus 10 units below the panel's
        // bottom edge. A panel 400 high and a button 100 high give y -260, leaving the button top
        // 10 units under the panel. The two buttons sit at x -140 and 140.
        quitButton.setPosition(-140, -panelSize.y / 2 - buttonSize.y / 2 - 10, Align.center);
        content.addActor(quitButton);

        continueButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"),
            Util.locale.get("continuePlay"), buttonSize.x, buttonSize.y, Assets.outlineFont, 0.45f);
        continueButton.setPosition(140, -panelSize.y / 2 - buttonSize.y / 2 - 10, Align.center);
        content.addActor(continueButton);
    }

    public void addListeners() {
        // Clearing the back button's existing listeners first means only the handler below runs on
        // a click.
        backButton.clearListeners();
        SoundHelper.addClickEffect(backButton, new RunnableAction() {
            @Override
            public void run() {
                // The back and continue buttons behave the same way: they set onClose to clear
                // BotManager.isPaused and then call hide().
                onClose = new Runnable() {
                    @Override
                    public void run() {
                        BotManager.isPaused = false;
                    }
                };
                hide();
            }
        });

        SoundHelper.addClickEffect(quitButton, new RunnableAction() {
            @Override
            public void run() {
                // The stored amount is negated, so an amount of 500 takes 500 from the wallet
                // before the screen leaves.
                GameData.getInstance().userData.changeWallet(-amount);
                screen.quitToHome();
            }
        });

        SoundHelper.addClickEffect(continueButton, new RunnableAction() {
            @Override
            public void run() {
                onClose = new Runnable() {
                    @Override
                    public void run() {
                        BotManager.isPaused = false;
                    }
                };
                hide();
            }
        });
    }

    public void setAmount(double amount) {
        this.amount = amount;
        // The amount is shown in short money form with a leading minus, and the same value is kept
        // for the quit charge.
        amountLabel.setText(String.format("-%s", Util.convertMoneyToShortString(amount)));
    }
}
