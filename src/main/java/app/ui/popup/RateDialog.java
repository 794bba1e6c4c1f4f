package app.ui.popup;

import c.a.a.v.f_2;
import c.a.a.x.a.e_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.k.n;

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
    public ArrayList<Image> starButtons;
    public e_2 continueButton;
    public GamePlayScreen screen;

    public RateDialog(GamePlayScreen screen) {
        this.screen = screen;
        buildUi();
    }

    public void setRating(int count) {

        // count is a zero-based star index and the bound is inclusive, so count 2 fills three
        // stars. Values above 4 fail with an index error.
        for (int i = 0; i <= count; i++) {
            starButtons.get(i).setDrawable(new n(Assets.commonAtlas.m("starFront")));

        }
    }

    public void buildUi() {
        titleLabel.setText(Util.getTextLocale("gameTitle"));
        Label tagLine = GUI.createLabel(Assets.outlineFont, Util.locale.d("rate"), Color.a, 0.5f);
        tagLine.setPosition(0, 75, Align.center);
        content.addActor(tagLine);

        buildStars();

        continueButton = GUI.createButton(
                Assets.commonAtlas.m("btnGreen"),
                Util.locale.d("continue"),
                ScreenLayout.sizeWide.s,
                ScreenLayout.sizeWide.t,
                Assets.outlineFont,
                0.45f);
        // The button's height is sizeWide.t, so half of that puts its top edge 10 units below
        // -panelSize.t / 2.
        continueButton.setPosition(0, -panelSize.t / 2 - ScreenLayout.sizeWide.t / 2 - 10, Align.center);
        content.addActor(continueButton);
    }

    public void buildStars() {
        starButtons = new ArrayList<Image>();
        for (int count = 0; count < 5; count++) {
            final int finalCount = count;
            final Image starBottom = GUI.createImage(Assets.commonAtlas.m("starBack"), 80, 80);
            // Spacing of 90 centred on star 2 gives x positions -180, -90, 0, 90, 180.
            starBottom.setPosition(90 * (count - 2), -50, Align.center);
            starButtons.add(starBottom);
            content.addActor(starBottom);

            SoundHelper.addClickEffect(starBottom, new c.a.a.x.a.j.n() {
                @Override
                public void run() {
                    setRating(finalCount);
                    hide();

                    // a rating of four or five stars opens the store page
                    if (finalCount >= 3) {
                        openStorePage();
                    }
                }
            });

        }
    }

    public void openStorePage(){
        try {
            c.a.a.g_2.f.b("https://play.google.com/store/apps/details?id=com.example.app");
        } catch (Exception e) {
            // A failure to open the page is only printed; the dialog has already been hidden.
            System.out.println("Can not open store");
        }
    }

    @Override
    public void hide() {
        background.addAction(a_2.d(0, 0.3f, f_2.x));
        content.addAction(a_2.d(0, 0.3f, f_2.x));
        content.addAction(a_2.C(a_2.m(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t + 300, Align.center, 0.3f, f_2.j), new c.a.a.x.a.j.n() {
            @Override
            public void run() {
                RateDialog.this.setVisible(false);
            }
        }));
    }

    @Override
    public void show() {
        setVisible(true);

        background.addAction(a_2.d(1, 0.3f, f_2.x));

        content.addAction(a_2.d(1, 0.3f, f_2.x));

        content.addAction(a_2.m(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t,
                Align.center, 0.3f, f_2.j));
    }
}
