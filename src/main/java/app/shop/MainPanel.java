/*
 * Assembles the shop screen from two stacked layers. contentLayer holds the equipped background
 * image, the BottomPanel and the TabPanel. overlayLayer is added later, so it draws on top, and
 * carries short-lived effects such as floating text and the reward flight. Child panels receive
 * this object and call back into it: the back button reaches runCallback, and the refresh methods
 * pass through to the panel that owns each display.
 */
package app.shop;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.BackgroundData;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.ScreenLayout;
import app.ui.wallet.WinEffect;

public class MainPanel extends Group {
    public Group contentLayer;
    public Group overlayLayer;
    public Runnable callback;

    public BottomPanel bottomPanel;
    public TabPanel tabPanel;
    public Image backgroundImage;

    public MainPanel(Runnable callback) {
        this.callback = callback;

        this.init();
    }

    /**
     * Shows centered text that rises 20 units and then removes itself. The 0.2 s fade-in runs
     * alongside the 0.5 s sine move, which is followed by a 1.5 s delay and a 0.2 s fade-out, so
     * removal comes about 2.2 s after the call. Starting hidden, with alpha set to 0 before
     * visibility, keeps the text from ever being drawn at full opacity before it fades in.
     */
    public void showFloatingText(String text) {
        final Group textGroup = new Group();
        Actor textLabel = GUI.createLabel(Assets.outlineFont, text, ScreenLayout.colorWhite, 0.5f);

        textGroup.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        textLabel.setPosition(0, 0, Align.center);
        textGroup.addActor(textLabel);
        textGroup.setVisible(false);
        overlayLayer.addActor(textGroup);

        // Fade in, drift upwards, then fade out and remove itself
        textGroup.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.alpha(1f, 0.2f)));
        textGroup.addAction(Actions.sequence(
            Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 20, Align.center, 0.5f, Interpolation.sine),
            Actions.delay(1.5f),
            Actions.alpha(0f, 0.2f),
            new RunnableAction() {
                @Override
                public void run() {
                    textGroup.remove();
                }
            }
        ));
    }

    public void refreshBackground() {
        this.backgroundImage.setDrawable(new TextureRegionDrawable(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped)));
    }

    public void runCallback() {
        this.callback.run();
    }

    /**
     * Starts a WinEffect on overlayLayer from the coin box's stage position, so the effect begins
     * at the wallet display. The runnable handed to it refreshes the diamond figure, and
     * bottomPanel must already be built.
     */
    public void showRewardFlight(double coins) {
        Vector2 startPosition = Util.getActorPositionOnStage(this.bottomPanel.coinBox);
        WinEffect coinSpawnEffect = new WinEffect(coins, startPosition, new RunnableAction() {
            @Override
            public void run() {
                MainPanel.this.refreshDiamonds();
            }
        });

        this.overlayLayer.addActor(coinSpawnEffect);
    }

    public void refreshFreeDiamondButtons() {
        this.tabPanel.refreshFreeDiamondButtons();
    }

    public void refreshDiamonds() {
        this.bottomPanel.refreshDiamonds();
    }

    public void refreshCoins() {
        this.bottomPanel.refreshCoins();
    }

    public void initBackground() {
        // The image is 10 units larger than the design size in each dimension and is centered, so
        // it overhangs every edge by 5.
        this.backgroundImage = GUI.createImage(BackgroundData.backgrounds.get(GameData.getInstance().userItemsData.backgroundEquipped),
            ScreenLayout.designWidth + 10, ScreenLayout.designHeight + 10);
        this.backgroundImage.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);

        this.contentLayer.addActor(this.backgroundImage);
    }

    /**
     * initLayers must run first because the other steps add to contentLayer. The background is
     * added before the two panels so it is drawn beneath them.
     */
    public void init() {
        this.initLayers();
        this.initBackground();
        this.initBottomPanel();
        this.initTabPanel();
    }

    public void initLayers() {
        this.contentLayer = new Group();
        this.overlayLayer = new Group();

        // childrenOnly lets touches reach child actors, while the layer groups themselves never
        // become the hit target.
        this.contentLayer.setTouchable(Touchable.childrenOnly);
        this.overlayLayer.setTouchable(Touchable.childrenOnly);
        this.overlayLayer.setSize(ScreenLayout.designWidth, ScreenLayout.designHeight);
        this.overlayLayer.setPosition(0, 0);

        this.addActor(this.contentLayer);
        this.addActor(this.overlayLayer);
    }

    public void initTabPanel() {
        this.tabPanel = new TabPanel(this);
        this.contentLayer.addActor(this.tabPanel);
    }

    public void initBottomPanel() {
        this.bottomPanel = new BottomPanel(this);
        this.contentLayer.addActor(this.bottomPanel);
    }
}
