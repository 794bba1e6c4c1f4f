/*
 * Builds a fixed-size reward button for watching an ad: a background image, a tilted ad icon on
 * the left, a "+amount" label and a currency icon on the right, all laid out around the group's
 * origin. The caller attaches the click handling, and disableButton later strips it and dims every
 * part.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import core.classes.GUI;
import core.classes.Util;

public class AdRewardButton extends Group {

    public Image background;
    public Image coinIcon;
    public Image adsIcon;
    public Label rewardLabel;
    public static Vector2 buttonSize = new Vector2(210, 85);

    public AdRewardButton(String currency, Double reward) {
        background = GUI.createImage(Assets.shopAtlas.findRegion("btnViewVideo"), buttonSize.x, buttonSize.y);
        background.setPosition(0, 90, Align.center);
        addActor(background);
        adsIcon = GUI.createImage(Assets.shopAtlas.findRegion("adsIcon"), 120, 120);
        adsIcon.setPosition(-buttonSize.x / 3 - 30, 100, Align.center);
        adsIcon.setRotation(10);
        addActor(adsIcon);

        rewardLabel = GUI.createLabel(Assets.outlineFont, String.format("+%s", Util.convertMoneyToShortString(reward)), 0.5f);
        // The label is right-aligned, so its right edge sits at 210 / 3 - 35 = 35, just left of
        // the currency icon centred at 70.
        rewardLabel.setPosition((buttonSize.x / 3) - 35, 90, Align.right);
        rewardLabel.setAlignment(Align.right);
        addActor(rewardLabel);

        coinIcon = GUI.createImage(Assets.commonAtlas.findRegion("coin"), 45, 45);
        // Compared with equals, so currency must not be null. "DIAMOND" and "TICKET" swap the
        // drawable, and any other value keeps the coin.
        if (currency.equals("DIAMOND")) {
            coinIcon.setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("diamond")));
        } else if (currency.equals("TICKET")) {
            coinIcon.setDrawable(new TextureRegionDrawable(Assets.shopAtlas.findRegion("piece")));
            coinIcon.setSize(45, 45);
        }
        coinIcon.setPosition(buttonSize.x / 3, 90, Align.center);
        addActor(coinIcon);
    }

    // Removes the click handling and greys out every child.
    public void disableButton() {
        clearListeners();
        for (int i = 0; i < getChildren().size; i++) {
            // Each child gets its own new grey Color, which darkens both the images and the label.
            getChild(i).setColor(new Color(0x555555FF));
        }
    }
}
