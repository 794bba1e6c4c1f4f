/*
 * Shows a rating popup built on DialogPanel, using the titleLabel, content, background and
 * panelSize that DialogPanel supplies. The constructor fills in the title, a tagline, five star
 * images and a continue button. Tapping a star fills every star up to it and hides the popup, and
 * four or five stars also open the store page; continue only hides. show and hide fade the
 * background and content and slide the content between the screen centre and 300 units above it.
 */
package app.ui.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.GamePlayScreen;
import app.ui.wallet.DialogPanel;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;

public class RateDialog extends DialogPanel {
    /**
     * The five star images in left-to-right order, indexed by setRating.
     */
    public ArrayList<Image> starButtons;
    public Group continueButton;
    public GamePlayScreen screen;

    public RateDialog(GamePlayScreen screen) {
        this.screen = screen;
        buildUi();
    }

    /**
     * Only fills stars and never resets any back to empty, so stars filled by an earlier, higher
     * rating stay filled.
     */
    public void setRating(int starIndex) {

        // starIndex is zero-based and the bound is inclusive, so starIndex 2 fills three
        // stars. Values above 4 fail with an index error.
        for (int i = 0; i <= starIndex; i++) {
            starButtons.get(i).setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("starFront")));

        }
    }

    public void buildUi() {
        titleLabel.setText(Util.getTextLocale("gameTitle"));
        Label tagLine = GUI.createLabel(Assets.outlineFont, Util.locale.get("rate"), Color.WHITE, 0.5f);
        tagLine.setPosition(0, 75, Align.center);
        content.addActor(tagLine);

        buildStars();

        continueButton = GUI.createButton(
                Assets.commonAtlas.findRegion("btnGreen"),
                Util.locale.get("continue"),
                ScreenLayout.sizeWide.x,
                ScreenLayout.sizeWide.y,
                Assets.outlineFont,
                0.45f);
        // The button's height is sizeWide.y, so half of that puts its top edge 10 units below
        // -panelSize.y / 2.
        continueButton.setPosition(0, -panelSize.y / 2 - ScreenLayout.sizeWide.y / 2 - 10, Align.center);
        content.addActor(continueButton);
        SoundHelper.addClickEffect(continueButton, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    public void buildStars() {
        starButtons = new ArrayList<Image>();
        for (int i = 0; i < 5; i++) {
            // A final copy of i is needed so the anonymous action can capture it.
            final int starIndex = i;
            final Image starBottom = GUI.createImage(Assets.commonAtlas.findRegion("starBack"), 80, 80);
            // 90 * (i - 2) gives x = -180, -90, 0, 90, 180, centring the row on the content
            // origin.
            starBottom.setPosition(90 * (i - 2), -50, Align.center);
            starButtons.add(starBottom);
            content.addActor(starBottom);

            SoundHelper.addClickEffect(starBottom, new RunnableAction() {
                @Override
                public void run() {
                    setRating(starIndex);
                    hide();

                    // a rating of four or five stars opens the store page
                    if (starIndex >= 3) {
                        openStorePage();
                    }
                }
            });

        }
    }

    public void openStorePage(){
        try {
            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
        } catch (Exception e) {
            // The popup is already hiding at this point, so a failure only prints a message.
            System.out.println("Can not open store");
        }
    }

    @Override
    public void hide() {
        background.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        content.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // The content drifts 300 units above centre while fading, and the dialog becomes invisible
        // only once the move finishes.
        content.addAction(Actions.sequence(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center, 0.3f, Interpolation.fastSlow), new RunnableAction() {
            @Override
            public void run() {
                RateDialog.this.setVisible(false);
            }
        }));
    }

    @Override
    public void show() {
        // Made visible first so the fade-in can be seen; the content slides from wherever the last
        // hide left it, 300 above centre, back to centre.
        setVisible(true);

        background.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));

        content.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));

        content.addAction(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y,
                Align.center, 0.3f, Interpolation.fastSlow));
    }
}
