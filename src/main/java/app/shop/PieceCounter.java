/*
 * Pairs a piece icon with a text label. The icon's right edge sits 5 units left of the origin and
 * the label's left edge sits on it, so the origin marks the gap between them; setLabelText changes
 * only the text.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import core.classes.GUI;

public class PieceCounter extends Group {
    public Image pieceIcon;
    public Label textLabel;

    public PieceCounter(String text) {
        pieceIcon = GUI.createImage(Assets.shopAtlas.findRegion("piece"), 45, 45);
        pieceIcon.setPosition(-5, 0, Align.right);
        addActor(pieceIcon);

        textLabel = GUI.createLabel(Assets.outlineFont, text, 0.35f);
        textLabel.setPosition(0, 0, Align.left);
        textLabel.setAlignment(Align.left);
        addActor(textLabel);
    }

    public void setLabelText(String text) {
        textLabel.setText(text);
    }
}
