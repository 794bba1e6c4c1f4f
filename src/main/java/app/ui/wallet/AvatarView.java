/*
 * Stacks an avatar image and a frame image 1.4 times its size in a group, both loaded by region
 * name, and scales the whole group to a requested size.
 */
package app.ui.wallet;

import app.game.Assets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.data.GameData;

import core.classes.GUI;

public class AvatarView extends Group {
    public float baseSize = 80f;

    public Image avatarImage;
    public Image frameImage;

    public void setAvatar(String avatar) {
        this.avatarImage.setDrawable(new TextureRegionDrawable(Assets.avatarAtlas.findRegion(avatar)));
    }

    public void setAvatarScale(float size) {
        // Scale is relative to the 80-unit base, so a size of 40 gives 0.5.
        this.setScale(size / this.baseSize);
    }

    public AvatarView() {
        // With no arguments, uses the avatar and frame equipped in the saved user items.
        this(String.valueOf(GameData.getInstance().userItemsData.avatarEquipped), GameData.getInstance().userItemsData.frameEquipped);
    }

    public AvatarView(String avatar, String frame) {
        avatarImage = GUI.createImage(Assets.avatarAtlas.findRegion(avatar), baseSize, baseSize);
        this.addActor(avatarImage);

        frameImage = GUI.createImage(Assets.frameAtlas.findRegion(frame), baseSize * 1.4f, baseSize * 1.4f);
        // Added after the avatar so the frame is drawn on top.
        this.addActor(frameImage);
    }
}
