/*
 * Builds the shop's strip of controls near the top of the design area: a wallet display and a back
 * button, both placed on one inner layer. A click on the back button goes to the owning
 * MainPanel's runCallback. The refresh methods let MainPanel ask the wallet display to update its
 * diamond or coin figure.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.ui.wallet.BackPanel;
import app.ui.wallet.PlayerInfoPanel;

public class BottomPanel extends Group {
    public Group rootLayer;

    public PlayerInfoPanel coinBox;
    public Group actionButton;
    public MainPanel owner;

    public BottomPanel(MainPanel owner) {
        this.owner = owner;

        this.init();
    }

    public void buildButtons() {
        this.coinBox = new PlayerInfoPanel();
        // Centered PANEL_SIZE.y / 2 below designHeight, at x = PANEL_SIZE.x.
        this.coinBox.setPosition(PlayerInfoPanel.PANEL_SIZE.x, ScreenLayout.designHeight - PlayerInfoPanel.PANEL_SIZE.y / 2, Align.center);
        this.rootLayer.addActor(this.coinBox);

        this.actionButton = new BackPanel();
        // Align.right anchors the button's right edge 50 units in from the design width, with its
        // vertical center 60 units below the design height.
        this.actionButton.setPosition(ScreenLayout.designWidth - 50, ScreenLayout.designHeight - 60, Align.right);
        this.rootLayer.addActor(this.actionButton);
    }


    public void bindButtons() {
        SoundHelper.addClickEffect(this.actionButton, new RunnableAction() {
            @Override
            public void run() {
                BottomPanel.this.owner.runCallback();
            }
        });
    }

    public void refreshDiamonds() {
        this.coinBox.updateDiamonds();
    }

    /**
     * Counterpart of refreshDiamonds: this one calls updateCoins, that one updateDiamonds.
     */
    public void refreshCoins() {
        this.coinBox.updateCoins();
    }

    /**
     * rootLayer must exist before buildButtons adds actors to it, and bindButtons must follow
     * buildButtons because it attaches its listener to actionButton.
     */
    public void init() {
        this.rootLayer = new Group();
        this.rootLayer.setPosition(0, 0);
        this.addActor(this.rootLayer);

        this.buildButtons();
        this.bindButtons();
    }
}
