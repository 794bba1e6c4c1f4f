/*
 * Draws a buy button with a currency icon on the left and a right-aligned short money string for
 * the price.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import core.classes.GUI;
import core.classes.Util;

public class PriceButton extends Group {

    public Image buyBackground;
    public Image coinIcon;
    public Label priceLabel;
    public static Vector2 buttonSize = new Vector2(155, 65);

    public PriceButton(String currency, Double price) {
        buyBackground = GUI.createImage(Assets.shopAtlas.findRegion("btnBuy"), buttonSize.x, buttonSize.y);
        addActor(buyBackground);
        coinIcon = GUI.createImage(Assets.commonAtlas.findRegion("coin"), 30, 30);
        // Only "DIAMOND" swaps the icon; every other currency, "TICKET" included, shows the coin.
        if (currency.equals("DIAMOND")) {
            coinIcon.setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("diamond")));
        }
        coinIcon.setPosition(-buttonSize.x / 3, 0, Align.center);
        addActor(coinIcon);
        priceLabel = GUI.createLabel(Assets.outlineFont, Util.convertMoneyToShortString(price), 0.35f);
        // The label's right edge is at 155 / 2 - 15 = 62.5, and the icon is centred near -51.7 on
        // the same line.
        priceLabel.setPosition((buttonSize.x / 2) - 15, 0, Align.right);
        priceLabel.setAlignment(Align.right);
        addActor(priceLabel);
    }
}
