/*
 * Draws one achievement row centred on its own origin, with a layout chosen by percent. Below 1
 * the row shows the title, a progress bar filled in proportion to percent, a status text and the
 * diamond reward. At 1 or more it shows a completed background, a check icon, a localized
 * completion text and the diamond reward. Every constructor assigns the fields before calling
 * init, so the layout is built once from those values and is not rebuilt if the fields change
 * later. show() plays a grow-and-fade-in, hold, shrink-and-fade-out animation and then detaches
 * the row from its parent.
 */
package core.sdk.achievements.ui.groups;

import app.game.Assets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorDrawRegionOfTexture;
import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;
import core.sdk.achievements.ui.AssetsAchievements;

public class GroupAchievementsItem extends Group implements IGroupCommon {

    /**
     * The static width and height are also read by GroupAchievements to size its rows and scroll
     * area, so changing them affects both classes.
     */
    public static float width = 600.3f;
    public static float height = 120f;
    public static float padding = 10f;

    public String key = "";
    public int level = 1;
    public int maxLevel = 1;
    public String title = "";
    public String status = "";
    public int diamonds = 0;
    /**
     * Progress is a fraction. Values below 1 give an in-progress row, and 1 or more give a
     * completed row.
     */
    public double percent = 0d;

    /**
     * With the defaults, percent is 0, which yields an in-progress row with an empty title, an
     * empty status and a zero reward.
     */
    public GroupAchievementsItem(){
        init();
    }

    /**
     * This overload leaves diamonds at 0, so the reward label shows "0".
     */
    public GroupAchievementsItem(String key, int maxLevel, int level, String title, String status, double percent) {
        this.key = key;
        this.maxLevel = maxLevel;
        this.level = level;
        this.title = title;
        this.status = status;
        this.percent = percent;
        init();
    }

    public GroupAchievementsItem(String key, int maxLevel, int level, String title, String status, double percent, int diamonds) {
        this.key = key;
        this.maxLevel = maxLevel;
        this.level = level;
        this.title = title;
        this.status = status;
        this.percent = percent;
        this.diamonds = diamonds;
        init();
    }

    @Override
    public void init(){
        initElements();
        initEvents();
        initData();
    }

    @Override
    public void initElements() {

        // Selects the layout. The progress-bar branch only ever sees percent below 1, so the fill
        // can never be wider than its 300-pixel background.
        if (percent < 1d) {
            // create background
            Actor background = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("rowBackground"));
            background.setSize(width, height);
            background.setPosition(0, 0, Align.center);
            addActor(background);

            // create title
            Label lblTitle = GUI.createLabel(Assets.outlineFont, title, 0.5f);
            lblTitle.setPosition(-width/2+50f, 35f, Align.left);
            lblTitle.setAlignment(Align.left);
            addActor(lblTitle);

            // create process background
            Actor imgProcessBackground = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("processBackground"), 300, 20);
            imgProcessBackground.setOrigin(Align.left);
            // The bar's left edge sits at width/2 - 540 = -239.85, so the 300-pixel bar runs to
            // about 60 on the x axis, below the title.
            imgProcessBackground.setPosition(width/2-540, -height/2+40, Align.left);
            addActor(imgProcessBackground);

            // create process fill
            ActorDrawRegionOfTexture imgProcessFill = new ActorDrawRegionOfTexture(AssetsAchievements.textureProcess);
            // The fill width is cut to an int. For example, percent 0.456 gives 136 pixels.
            imgProcessFill.setSize((int)(percent * 300), 20);
            // The source rectangle has the same width as the actor, so the progress texture is
            // cropped rather than stretched as the bar grows.
            imgProcessFill.setSrcRectangle(0,0, (int)(percent * 300), 20);
            imgProcessFill.setPosition(width/2 - 540, -height/2 + 40, Align.left);
            addActor(imgProcessFill);

            // create process status
            Label lblStatus = GUI.createLabel(Assets.outlineFont, status, 0.4f);
            lblStatus.setPosition(width/2-400, -height/2+40, Align.center);
            lblStatus.setAlignment(Align.center);
            addActor(lblStatus);

            // create diamond icon
            Actor imgDiamond = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("diamond"), 50, 50);
            // The diamond icon sits near the right edge at (245.15, 20), with its count centred
            // under it at y = -25.
            imgDiamond.setPosition(width/2 - 55, -height/2+80, Align.center);
            addActor(imgDiamond);

            // create diamond number
            Label lblNumberDiamond = GUI.createLabel(Assets.outlineFont, String.valueOf(diamonds), 0.5f);
            lblNumberDiamond.setPosition(width/2 - 55, -height/2+35f, Align.center);
            lblNumberDiamond.setAlignment(Align.center);
            addActor(lblNumberDiamond);

        } else {

            // create background
            Actor background = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("rowBackgroundComplete"));
            background.setSize(width, height);
            background.setPosition(0, 0, Align.center);
            addActor(background);

            // create title
            Label lblTitle = GUI.createLabel(Assets.outlineFont, title, 0.5f);
            // No progress bar is drawn here, so the title is centred vertically and starts 5
            // pixels from the left edge.
            lblTitle.setPosition(-width/2+5f, 0, Align.left);
            lblTitle.setAlignment(Align.left);
            addActor(lblTitle);

            // create check icon
            Image imgChecked = GUI.createImage(Assets.commonAtlas.findRegion("check"), 55, 55);
            imgChecked.setPosition(width/2 - 80, -height/2+80, Align.center);
            imgChecked.setAlign(Align.center);
            addActor(imgChecked);

            // create process status
            Label lblStatus = GUI.createLabel(Assets.outlineFont, Util.getTextLocale("achievementsComplete"), 0.4f);
            lblStatus.setPosition(width/2-80, -height/2+40, Align.center);
            lblStatus.setAlignment(Align.center);
            addActor(lblStatus);

            // create diamond icon
            Actor imgDiamond = GUI.createImage(AssetsAchievements.textureAtlas.findRegion("diamond"), 50, 50);
            // The reward moves 150 pixels further left than in the progress layout, which leaves
            // the right edge for the check icon and the completion text.
            imgDiamond.setPosition(width/2 - 205, -height/2+80, Align.center);
            addActor(imgDiamond);

            // create diamond number
            Label lblNumberDiamond = GUI.createLabel(Assets.outlineFont, String.valueOf(diamonds), 0.5f);
            lblNumberDiamond.setPosition(width/2 - 205, -height/2+35f, Align.center);
            lblNumberDiamond.setAlignment(Align.center);
            addActor(lblNumberDiamond);
        }

    }

    public void show(){

        // Scale is set to 0.5 and alpha to 0 at once. The row then grows to 0.8 while fading in
        // over 0.5 s, holds for 5 s, and shrinks back while fading out over 0.5 s, so it is
        // visible for about 6 s in all.
        addAction(Actions.sequence(
                Actions.scaleTo(0.5f, 0.5f),
                Actions.alpha(0f),
                Actions.parallel(
                        Actions.scaleTo(0.8f, 0.8f, 0.5f, Interpolation.swing),
                        Actions.alpha(1f, 0.5f, Interpolation.swing)
                ),
                Actions.delay(5f),
                Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.5f, Interpolation.swing),
                        Actions.alpha(0f, 0.5f, Interpolation.swing)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Only detaches the row from its parent. Textures and fonts belong to the
                        // shared atlases and are not released.
                        GroupAchievementsItem.this.remove();
                    }
                })
        ));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {

    }

}
