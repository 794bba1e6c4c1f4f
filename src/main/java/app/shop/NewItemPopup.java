/*
 * Shows a full-screen reward popup for a newly gained item, with a dark backdrop, a title, a
 * rotating glow, a particle effect, the item image growing in and a claim button. The pieces
 * appear on a timeline: the item from 0 to 0.3 s, the claim button at 0.30 s and the glow at 0.36
 * s. Claiming plays a burst-out before the popup removes itself from its parent.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

public class NewItemPopup extends Group {

    public ActorBackgroundOpacity backdrop;
    public Group contentGroup;
    public Image sunshineGlow;
    public Label titleLabel;
    public Group claimButton;
    public ActorParticleEffect sparkleEffect;

    public NewItemPopup(Image newItemImg) {

        // 80% black over the full design size, so the screen behind stays dimmed until the popup
        // is removed.
        backdrop = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8F));
        backdrop.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        addActor(backdrop);

        contentGroup = new Group();
        contentGroup.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center);
        addActor(contentGroup);

        titleLabel = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("shopCongratsClaimNewItem"), ScreenLayout.colorAccent, 0.6f);
        titleLabel.setPosition(0, ScreenLayout.designHeight / 4f, Align.center);
        contentGroup.addActor(titleLabel);

        sunshineGlow = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 600, 600);
        sunshineGlow.setColor(255, 255, 255, 1);
        contentGroup.addActor(sunshineGlow);
        sunshineGlow.setVisible(false);
        // Hidden until 0.36 s, then turns 5 degrees every 0.1 s (50 degrees a second) until the
        // popup is removed.
        sunshineGlow.addAction(
                Actions.sequence(
                        Actions.delay(0.36f),
                        Actions.visible(true),
                        Actions.forever(Actions.rotateBy(5, 0.1f))
                )
        );

        sparkleEffect = new ActorParticleEffect(Assets.claimRewardParticle, false);
        sparkleEffect.setPosition(0, 0);
        contentGroup.addActor(sparkleEffect);

        newItemImg.setVisible(false);
        // Scale and alpha are snapped to 0 before the image is made visible, so it never flashes
        // at full size. Both then reach 1 over 0.3 s.
        newItemImg.addAction(
                Actions.parallel(
                        Actions.sequence(
                                Actions.scaleTo(0, 0),
                                Actions.scaleTo(1.0f, 1.0f, 0.3f)
                        ),
                        Actions.sequence(
                                Actions.alpha(0),
                                Actions.visible(true),
                                Actions.alpha(1, 0.3f)
                        )
                )
        );
        contentGroup.addActor(newItemImg);

        addClaimButton();
        SoundHelper.playEffect(Assets.openRewardSound);
    }

    public void addClaimButton() {
        claimButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"), Util.getTextLocale("shopClaim"), ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        claimButton.setPosition(0, -ScreenLayout.designHeight / 4f, Align.center);
        contentGroup.addActor(claimButton);
        // Hidden for 0.30 s so it cannot be tapped before the item has finished growing in.
        claimButton.setVisible(false);
        claimButton.addAction(
                Actions.sequence(
                        Actions.delay(0.30f),
                        Actions.visible(true)
                )
        );

        SoundHelper.addClickEffect(claimButton, new RunnableAction() {
            @Override
            public void run() {
                // Removing the button first stops a second tap from starting the exit again, and
                // the title is removed along with it.
                claimButton.remove();
                titleLabel.remove();
                // The content grows to 1.5 over 0.3 s and shrinks to 0 over 0.15 s. Then the whole
                // popup, backdrop included, is removed.
                contentGroup.addAction(
                        Actions.sequence(
                                Actions.scaleTo(1.5f, 1.5f, 0.3f),
                                Actions.scaleTo(0, 0, 0.15f),
                                Actions.run(new Runnable() {
                                          @Override
                                          public void run() {
                                              // The Runnable has no remove method of its own, so
                                              // this call removes the enclosing NewItemPopup.
                                              remove();
                                          }
                                      }
                                )));
            }
        });
    }
}
