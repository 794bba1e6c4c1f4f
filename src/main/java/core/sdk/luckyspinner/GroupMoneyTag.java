/*
 * Draws one prize slot on the wheel: a short money label and a gold image stacked outward from the
 * centre. The whole tag is turned by -45 degrees per position, so eight tags make a full turn.
 * init builds the elements, then runs the event and data steps, which are empty.
 */
package core.sdk.luckyspinner;

import app.game.Assets;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;

public class GroupMoneyTag extends Group implements IGroupCommon {
    public Image image;
    public Label label;
    public int money, position;

    public GroupMoneyTag(int money, int position) {
        this.money = money;
        this.position = position;
        init();
    }

    @Override
    public void init() {
        initElements();
        initEvents();
        initData();
    }

    @Override
    public void initElements() {
        label = GUI.createLabel(Assets.outlineFont, Util.convertMoneyToShortString(money));
        label.setFontScale(.5f);
        label.setOrigin(Align.center);
        label.setPosition(0, 120, Align.center);
        addActor(label);

        image = GUI.createImage(AssetsLuckySpinner.spinnerAtlas.findRegion("gold" + position));
        image.setPosition(0, 180, Align.center);
        addActor(image);

        setPosition(0, 0, Align.center);
        setOrigin(Align.center);
        // Position 2, for example, turns the tag -90 degrees, carrying the label (120 from centre)
        // and the image (180 from centre) to that slot.
        setRotation(-45 * position);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }
}
