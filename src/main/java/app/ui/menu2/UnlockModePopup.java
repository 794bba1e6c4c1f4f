/*
 * Celebrates modes that have just become available by playing games, and records them as unlocked
 * while the popup is being built. A mode at index i among the first six counts as new once
 * gamePlayed exceeds i and the mode is not yet in unlockedModes. The constructor stages the title,
 * an optional tutorial line, a rotating sunshine image, particles, the new mode icons and the OK
 * button on short delays. Pressing OK refreshes the menu's modes panel, and hide then detaches the
 * popup, so each instance is shown only once.
 */
package app.ui.menu2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.ScreenLayout;
import app.game.SoundHelper;
import app.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.ActorParticleEffect;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;

public class UnlockModePopup extends Group {
    public ActorBackgroundOpacity background;
    public Group content;
    public Group titleLabel, tutorialLabel;
    public Image sunshine;
    public ActorParticleEffect particles;
    public MenuScreen screen;
    public Group okButton;

    public UnlockModePopup(final MenuScreen screen){
        super();
        this.screen = screen;
        background = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.8f));
        background.setPosition(ScreenLayout.screenCenter.x,ScreenLayout.screenCenter.y,Align.center);
        addActor(background);

        content = new Group();
        content.setPosition(ScreenLayout.screenCenter.x,ScreenLayout.screenCenter.y,Align.center);
        addActor(content);

        // This count must be taken before buildModeIcons runs, because that method unlocks the new
        // modes, and a later count would find none. The title gets an "s" when more than one mode
        // is new.
        titleLabel = GUI.createGroupLabel( Assets.outlineFont, Util.locale.get("unlockNewMode") + (countNewModes()>1 ? "s" : ""), ScreenLayout.colorAccent, 0.8f);
        titleLabel.setPosition(0, 350, Align.center);
        titleLabel.setVisible(false);
        titleLabel.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(0.2f),
                Actions.visible(true),
                Actions.alpha(1f, 0.3f))
        );
        content.addActor(titleLabel);

        // The tutorial line appears only while fewer than six games have been played.
        if (GameData.getInstance().userData.gamePlayed < 6){
            tutorialLabel = GUI.createGroupLabel(Assets.outlineFont, Util.locale.get("tutorialUnlockNewMode"), ScreenLayout.colorWhite, 0.5f);
            tutorialLabel.setPosition(0, 250, Align.center);
            tutorialLabel.setVisible(false);
            tutorialLabel.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.delay(0.2f),
                    Actions.visible(true),
                    Actions.alpha(1f, 0.3f))
            );
            content.addActor(tutorialLabel);
        }

        sunshine = GUI.createImage(Assets.commonAtlas.findRegion("sunshine1"), 600, 600);
        sunshine.setColor(255,255,255,1);
        content.addActor(sunshine);
        sunshine.setVisible(false);
        // The image appears after 0.36 seconds and then turns 5 degrees every 0.1 seconds, which
        // is 50 degrees per second, for as long as it exists.
        sunshine.addAction(Actions.sequence(
                Actions.delay(0.36f),
                Actions.visible(true),
                Actions.forever(Actions.rotateBy(5f, 0.1f)))
        );

        particles = new ActorParticleEffect(Assets.claimRewardParticle, false);
        particles.setPosition(0, 0);
        content.addActor(particles);

        buildModeIcons();

        okButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"), "OK", ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        okButton.setPosition(0, -300, Align.center);
        okButton.setVisible(false);
        // The button grows from scale 0 to full size over 0.3 seconds after a 0.2-second delay.
        okButton.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.delay(0.2f),
                Actions.visible(true),
                Actions.scaleTo(1f, 1f, 0.3f))
        );
        content.addActor(okButton);
        SoundHelper.addClickEffect(okButton, new RunnableAction() {
            @Override
            public void run() {
                // The modes panel is refreshed before the popup closes.
                screen.refreshModesPanel();
                hide();
            }
        });

    }

    // a mode becomes unlockable once more games were played than its index (first 6 modes only)
    public static boolean hasNewModes(){
        for (int i = 0; i < ScreenLayout.modeNames.size(); i++) {
           // The loop returns at the first match. For example, with gamePlayed 3 and only indices
           // 0 and 1 unlocked, index 2 qualifies and the result is true. Indices 6 and up never
           // qualify.
           if(GameData.getInstance().userData.gamePlayed > i && i < 6){
               if(!GameData.getInstance().userData.unlockedModes.contains(ScreenLayout.modeNames.get(i))) {
                   return true;
               }
           }
        }
        return false;
    }

    public static int countNewModes(){
        int count = 0;
        for (int i = 0; i < ScreenLayout.modeNames.size(); i++) {
            // Uses the same test as hasNewModes but counts every match. With gamePlayed 10 and
            // nothing unlocked, the result is 6.
            if(GameData.getInstance().userData.gamePlayed > i && i < 6){
                if(!GameData.getInstance().userData.unlockedModes.contains(ScreenLayout.modeNames.get(i))) {
                    count += 1;
                }
            }
        }
        return count;
    }

    public void buildModeIcons(){
        Group group = new Group();
        ArrayList<String> newModes = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < ScreenLayout.modeNames.size(); i++) {
            if(GameData.getInstance().userData.gamePlayed > i && i < 6){
                if(!GameData.getInstance().userData.unlockedModes.contains(ScreenLayout.modeNames.get(i))) {
                    newModes.add(ScreenLayout.modeNames.get(i));
                    Group g = new Group();
                    // Each new mode gets its own sub-group placed 160 units to the right of the
                    // previous one.
                    g.setPosition(count * 160,0,Align.center);
                    Actor icon = GUI.createImage(Assets.selectModeAtlas.findRegion(ScreenLayout.modeNames.get(i)));
                    icon.setPosition(icon.getHeight()/2, 0, Align.center);
                    g.addActor(icon);
                    Actor nameLabel = GUI.createLabel(Assets.outlineFont, Util.locale.get(ScreenLayout.modeNames.get(i)), 0.4f);
                    // The name sits below the icon, one third of the icon's height down from the
                    // icon's centre.
                    nameLabel.setPosition(icon.getHeight()/2, -icon.getHeight()/3, Align.center);
                    g.addActor(nameLabel);
                    group.addActor(g);
                    count += 1;
                }
            }
        }
        // The unlock is recorded here, while the popup is being constructed, not when OK is
        // pressed.
        GameData.getInstance().userData.unlockModes(newModes);
        // Shifts the row left by half its slot span. With three new modes the sub-groups sit at 0,
        // 160 and 320, and the row sits at -240.
        group.setPosition(count * -160f / 2f,0,Align.center);
        group.setVisible(false);
        group.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(0.2f),
                Actions.visible(true),
                Actions.alpha(1f, 0.3f))
        );
        content.addActor(group);
    }

    /**
     * The fade and the shrink run together over 0.1 seconds, and remove() then detaches the popup
     * from its parent. Showing it again needs a new instance.
     */
    public void hide(){
        background.addAction(Actions.alpha(0, 0.1f, Interpolation.sine));
        content.addAction(Actions.parallel(
                Actions.alpha(0, 0.1f, Interpolation.sine),
                Actions.sequence(Actions.scaleTo(0,0,0.1f),new RunnableAction() {
                    @Override
                    public void run() {
                        remove();
                    }
                })

        ));
    }

}
