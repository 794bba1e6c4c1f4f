/*
 * Draws one selectable mode card: a background, the mode's icon and its localized name, all looked
 * up by modeName. setSelected and setUnSelected swap the background image, set the selected flag
 * and add or remove the mode in BotManager, and selecting also sends an analytics event. dim,
 * showLock and hideLock only tint the background and add or remove a lock image.
 */
package app.ui.menu2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.table.BotManager;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class ModeButton extends Group {
    public String modeName;
    public boolean selected;
    public Image background;
    public Image icon;
    public Image lockIcon;
    public Label nameLabel;
    /**
     * Card size is the base art size plus a 10-unit margin, giving 170 by 165.
     */
    public float cardWidth = 160 + 10;
    public float cardHeight = 155 + 10;

    public ModeButton(String modeName) {
        this.modeName = modeName;
        selected = false;
        init();
    }

    public boolean isSelected() {
        return selected;
    }

    public void dim() {
        background.setColor(new Color(0x777777FF));
    }

    /**
     * Each call creates and adds a new lock image and points lockIcon at it.
     */
    public void showLock() {
        background.setColor(new Color(0xAAAAAAFF));
        lockIcon = GUI.createImage(Assets.commonAtlas.findRegion("lock"), 0.8f);
        addActor(lockIcon);
    }

    public void hideLock() {
        background.setColor(new Color(0xFFFFFFFF));
        // The null check covers a card that was never locked.
        if (lockIcon != null)
            lockIcon.remove();
    }

    public void init() {
        // create background add actor
        background = GUI.createImage(Assets.selectModeAtlas.findRegion("modeBackground"), cardWidth, cardHeight);
        background.setPosition(0, 0, Align.center);
        addActor(background);

        // create icon and add actor
        icon = GUI.createImage(Assets.selectModeAtlas.findRegion(modeName), 0.7f);
        // The icon's bottom sits a third of the card height below the centre, and the name hangs
        // from a quarter below it, so the label overlaps the icon's lower part.
        icon.setPosition(0, -background.getHeight() / 3, Align.bottom);
        addActor(icon);

        // nameLabel
        nameLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get(modeName), 0.35f);
        nameLabel.setPosition(0, -background.getHeight() / 4, Align.top);
        nameLabel.setAlignment(Align.top);
        addActor(nameLabel);
    }

    public void setSelected() {
        background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("selectedModeBackground")));
        selected = true;
        BotManager.addMode(modeName);
        // The event name is built from the mode name, e.g. "select_" plus the mode name.
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("select_" + modeName);
    }

    /**
     * Unlike setSelected, this sends no analytics event.
     */
    public void setUnSelected() {
        background.setDrawable(new TextureRegionDrawable(Assets.selectModeAtlas.findRegion("modeBackground")));
        selected = false;
        BotManager.removeMode(modeName);
    }
}
