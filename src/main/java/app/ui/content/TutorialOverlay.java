/*
 * Builds one tutorial step as a scene2d group over the tutorial screen. The constructor stores the
 * step, anchor and mode, then init picks one of three builders by mode and fades the group in.
 * List mode shows a dimmed background, a pulsing hand and a hint, and the whole group ignores
 * touches. First mode shows a background that fades the overlay out and tells the screen to hide
 * the tutorial when it is clicked. Any other mode shows only the hand. The step number picks the
 * localized hint text and whether the hint sits 500 units above or below the anchor.
 */
package app.ui.content;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.TutorialScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

public class TutorialOverlay extends Group {
    public TutorialScreen screen;
    public Image handImage, background;
    public Label hintLabel;
    public Label subLabel;
    /**
     * step picks the hint text in the builders, and mode is compared against the MODE_ constants
     * in init; both are read only while init runs.
     */
    public int step, mode;
    /**
     * Reference point for the layout: the background is centred on it, the hand's top-left corner
     * is placed on it, and the hint label is centred 500 units above or below its y.
     */
    public Vector2 anchor;
    // MODE_LIST: background with hand, MODE_FIRST: tappable background, MODE_HAND: hand only
    public static int MODE_LIST = 0, MODE_FIRST = 1, MODE_HAND = 2;

    public TutorialOverlay(TutorialScreen s, int step, Vector2 anchor, int mode){
        screen = s;
        this.step = step;
        this.mode = mode;
        this.anchor = anchor;
        // init must come after the assignments above, because every builder reads step, mode or
        // anchor.
        init();
    }

    /**
     * The hand ignores touches so taps reach whatever lies under it. Its top-left origin keeps the
     * corner that was placed on the anchor fixed while it scales.
     */
    public void createHand(){
        handImage = GUI.createImage(Assets.commonAtlas.findRegion("handTutorial"));
        handImage.setTouchable(Touchable.disabled);
        handImage.setOrigin(Align.topLeft);
        handImage.setVisible(false);

        // The hand stays hidden for 0.3 s, then pulses up to 1.1x and back down to 1x, taking 0.5
        // s each way, so one full pulse lasts 1 s.
        handImage.addAction(Actions.sequence(
                Actions.delay(0.3f),
                Actions.visible(true),
                Actions.forever(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.5f), Actions.scaleTo(1,1,0.5f)))
        ));

        addActor(handImage);
    }

    /**
     * Both labels start empty; only hintLabel gets text in the step switches.
     */
    public void createHintLabel(){
        hintLabel = GUI.createLabel(Assets.outlineFont, "", 0.5f);
        hintLabel.setTouchable(Touchable.disabled);
        addActor(hintLabel);
    }
    public void createSubLabel(){
        subLabel = GUI.createLabel(Assets.outlineFont, "", 0.6f);
        subLabel.setTouchable(Touchable.disabled);
        addActor(subLabel);
    }
    /**
     * The background keeps the default touchability, so in first mode it receives the tap that
     * closes the tutorial.
     */
    public void createBackground(boolean hideOnClick){
        background = GUI.createImage(Assets.tutorialLayerTexture);
        // An instant alpha action, so the 0.85 opacity applies the first time the actor is acted,
        // not at this call.
        background.addAction(Actions.alpha(0.85f));
        addActor(background);
        if(hideOnClick){
            SoundHelper.addClickSoundListener(background, new RunnableAction() {
                @Override
                public void run() {
                    // The overlay fades itself out first, then the screen is told the tutorial is
                    // closed.
                    hide();
                    screen.hideTutorial();
                }
            });
        }
    }

    public void positionHand(){
        createHand();
        handImage.setPosition(anchor.x, anchor.y, Align.topLeft);
    }

    /**
     * The tapped background replaces the hand here. For example, step 1 with anchor y 800 centres
     * the hint at y 300.
     */
    public void applyFirstSteps(){
        createBackground(true);
        createHintLabel();
        createSubLabel();
        background.setPosition(anchor.x, anchor.y, Align.center);
        // Steps 1 and 3 put the hint below the anchor, and 11, 21 and 28 put it above. Any other
        // step leaves the label empty but still shows the clickable background.
        switch(step){
            case 1:
                hintLabel.setText(Util.locale.get("tutorialStep1"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y-500, Align.center);
                break;
            case 3:
                hintLabel.setText(Util.locale.get("tutorialStep3"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y-500, Align.center);
                break;
            case 11:
                hintLabel.setText(Util.locale.get("tutorialStep11"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 21:
                hintLabel.setText(Util.locale.get("tutorialStep21"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 28:
                hintLabel.setText(Util.locale.get("tutorialStep28"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
        }
    }

    /**
     * Disabling touch on the group makes hit tests skip the background, hand and labels, so taps
     * fall through to the screen's actors below.
     */
    public void applyListSteps(){
        setTouchable(Touchable.disabled);
        createBackground(false);
        createHand();
        createHintLabel();
        createSubLabel();
        background.setPosition(anchor.x, anchor.y, Align.center);
        handImage.setPosition(anchor.x, anchor.y, Align.topLeft);

        // Steps 12, 19 and 29 place the hint 500 below the anchor. The other listed steps place it
        // 500 above, and unlisted steps show no text.
        switch(step){
            case 2:
                hintLabel.setText(Util.locale.get("tutorialStep2"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 4:
                hintLabel.setText(Util.locale.get("tutorialStep4"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 5:
                hintLabel.setText(Util.locale.get("tutorialStep5"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 8:
                hintLabel.setText(Util.locale.get("tutorialStep8"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 10:
                hintLabel.setText(Util.locale.get("tutorialStep10"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 12:
                hintLabel.setText(Util.locale.get("tutorialStep12"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y-500, Align.center);
                break;
            case 13:
                hintLabel.setText(Util.locale.get("tutorialStep13"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 15:
                hintLabel.setText(Util.locale.get("tutorialStep15"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 19:
                hintLabel.setText(Util.locale.get("tutorialStep19"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y-500, Align.center);
                break;
            case 23:
                hintLabel.setText(Util.locale.get("tutorialStep23"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 27:
                hintLabel.setText(Util.locale.get("tutorialStep27"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y+500, Align.center);
                break;
            case 29:
                hintLabel.setText(Util.locale.get("tutorialStep29"));
                hintLabel.setPosition(ScreenLayout.screenCenter.x, anchor.y-500, Align.center);
                break;
        }
    }

    /**
     * Fades out over 0.2 s and then detaches the group from its parent.
     */
    public void hide(){
        addAction(Actions.sequence(
                Actions.alpha(0,0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                })
        ));
    }

    /**
     * handImage exists only in list mode and hand-only mode, so call this only for those modes;
     * the offset adds to the anchored position.
     */
    public void moveHand(float offsetX, float offsetY){
        handImage.moveBy(offsetX, offsetY);
    }

    public void init(){

        // Any mode value other than 0 or 1 falls to the hand-only branch, not just MODE_HAND.
        if(mode == MODE_LIST){
            applyListSteps();
        }else if(mode == MODE_FIRST){
            applyFirstSteps();
        }else{
            positionHand();
        }
        // show works through actions, which run on the next act, so hiding the group first stops
        // it from drawing one frame at full opacity.
        setVisible(false);
        show();
    }

    public void show(){

        // Resetting alpha to 0 before the 0.2 s fade makes each fade start from transparent, even
        // if the group was already opaque.
        addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.alpha(1,0.2f)
        ));
    }
}
