/*
 * Builds an animated menu backdrop in a scene2d group: a row of four card images that keep popping
 * in, swaying and shrinking away, plus two logo images that bob up and down in opposite phase. The
 * constructor calls init, which adds the cards before the logo, so the logo is drawn over them. At
 * the end of each cycle, every card's looping action swaps in a random face from the name list, so
 * the row keeps changing without further calls.
 */
package app.ui.menu;

import app.game.Assets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardsBackground extends Group {

    /**
     * Region names in the card atlas that the random picks draw from; each added name needs a
     * matching region, since findRegion returns null otherwise.
     */
    public List<String> cardNames = new ArrayList<String>(Arrays.asList(
        "0-10", "0-10-double", "0-11", "0-12", "0-13",
        "1-10", "1-10-double", "1-11", "1-12", "1-13", "1-13-target",
        "2-10", "2-10-double", "2-11", "2-12",
        "3-10", "3-10-double", "3-11", "3-12"
    ));

    public CardsBackground() {
        this.init();
    }

    /**
     * Picks an index from 0 to size minus one and wraps that region in a new drawable, used to
     * change a card's face after each animation cycle.
     */
    public TextureRegionDrawable randomCardDrawable() {
        return new
                TextureRegionDrawable(Assets.cardAtlas.findRegion(this.cardNames.get(Util.getRandomNumberInRange(0, this.cardNames.size() - 1))));
    }

    public void spawnCards() {
        for (int i = 0; i < 4; i++) {
            Image image;

            // The last card starts on the fixed "1-13" face, but after its first cycle its loop
            // swaps in random faces like the others.
            if (i == 3) {
                image = GUI.createImage(Assets.cardAtlas.findRegion("1-13"));
            }
            else {
                image = GUI.createImage(Assets.cardAtlas.findRegion(this.cardNames.get(Util.getRandomNumberInRange(0, this.cardNames.size() - 1))));
            }

            image.setScale(0.8f);
            image.setOrigin(Align.bottom);
            // Cards sit 100 units apart with their bottoms on y 0: i from 0 to 3 gives x -200,
            // -100, 0 and 100.
            image.setPosition(i * 100 - 200, 0f, Align.bottom);
            // One cycle collapses the width to 0 at once and tilts to -12 degrees. It grows to 0.7
            // over 0.5 s, sways three times between 12 and -12 at 1.2 s per swing, then shrinks
            // over 0.5 s and changes face while hidden, about 8.2 s per loop. The 0.8 scale set
            // above is replaced as soon as the action starts.
            image.addAction(Actions.forever(Actions.sequence(
                    Actions.scaleTo(0f, 0.7f),
                    Actions.rotateTo(-12f),
                    Actions.scaleTo(0.7f, 0.7f, 0.5f, Interpolation.swingOut),
                    Actions.repeat(3, Actions.sequence(
                            Actions.rotateTo(12f, 1.2f, Interpolation.swing),
                            Actions.rotateTo(-12f, 1.2f, Interpolation.swing))),
                    Actions.scaleTo(0f, 0.7f, 0.5f, Interpolation.swingIn),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            image.setDrawable(randomCardDrawable());
                        }
                    })
            )));
            this.addActor(image);
        }
    }

    public void addLogo() {
        Actor color = GUI.createImage(Assets.homeLogoAtlas.findRegion("color"));
        color.setPosition(-170f, -20f, Align.center);
        this.addActor(color);
        // Moves down 20 and back over 2.4 s per loop, while the cards image below moves the
        // opposite way.
        color.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0f, -20f, 1.2f, Interpolation.swing), Actions.moveBy(0f, 20f, 1.2f, Interpolation.swing))));

        Actor cards = GUI.createImage(Assets.homeLogoAtlas.findRegion("cards"));
        cards.setPosition(70f, -40f, Align.center);
        this.addActor(cards);
        cards.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0f, 20f, 1.2f, Interpolation.swing), Actions.moveBy(0f, -20f, 1.2f, Interpolation.swing))));
    }

    public void init() {
        this.spawnCards();
        this.addLogo();
    }

}
