/*
 * Shows a progress button with a piece icon and a "current/max" count taken from the user's
 * background progress, and can replay that count with a pop-and-glow reveal. The count is read
 * from GameData only when the card is built and when playRevealAnimation runs. Callers therefore
 * update the progress first and then call the animation to show the new value.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.SoundHelper;
import core.classes.GUI;

public class BackgroundProgressCard extends Group {
    public Group buttonGroup;
    public Image boxImage;
    public Image pieceIcon;
    public Label progressLabel;
    public Integer maxProgress;
    public static Vector2 buttonSize = new Vector2(210, 85);

    public BackgroundProgressCard(Integer _maxProgress) {
        maxProgress = _maxProgress;

        buttonGroup = new Group();
        addActor(buttonGroup);

        boxImage = GUI.createImage(Assets.shopAtlas.findRegion("btnRandom"), buttonSize.x, buttonSize.y);
        boxImage.setPosition(0, 90, Align.center);
        buttonGroup.addActor(boxImage);

        pieceIcon = GUI.createImage(Assets.shopAtlas.findRegion("piece"), 45, 45);
        // The icon's right edge sits 25 units left of the label's left edge at x = 0.
        pieceIcon.setPosition(-25, 100, Align.right);
        buttonGroup.addActor(pieceIcon);

        progressLabel = GUI.createLabel(Assets.outlineFont, String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, maxProgress), 0.4f);
        progressLabel.setPosition(0, 90, Align.left);
        progressLabel.setAlignment(Align.left);
        buttonGroup.addActor(progressLabel);
    }

    public void playRevealAnimation() {
        Actor sunshineEffect = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 400, 400);
        addActor(sunshineEffect);
        // Sent behind buttonGroup so the glow shows around the button rather than over it.
        sunshineEffect.toBack();
        // The rotation runs 0.5 s, and the shrink starts at 0.35 s and takes 0.15 s. The glow
        // vanishes as the rotation ends, in step with the button's 0.35 s grow and 0.15 s settle.
        sunshineEffect.addAction(
                Actions.parallel(
                        Actions.rotateTo(180, 0.5f),
                        Actions.sequence(
                                Actions.delay(0.35f),
                                Actions.scaleTo(0, 0.15f)
                        )
                )
        );
        buttonGroup.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.35f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
        progressLabel.setText(String.format("%s/%s", GameData.getInstance().userItemsData.backgroundProgress, maxProgress));

        SoundHelper.playEffect(Assets.showPickColorsSound);
    }
}
