/*
 * Shows a dimmed overlay with a grid of mode cards on which the player toggles up to four unlocked
 * modes. Each card also has an info icon that opens that mode's how-to-play screen. init builds
 * the actors hidden, with the grid parked 300 units above centre, and the constructor then marks
 * cards already listed in BotManager.selectedModes. show slides the grid down and fades it in, and
 * hide reverses this. selectedCount is kept in step with the toggles the cards receive and is what
 * enforces the limit of four.
 */
package app.ui.menu2;

import com.badlogic.gdx.math.Interpolation;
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
import app.game.table.BotManager;
import app.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ModeSelector2  extends Group {
    /**
     * These are the same list objects as in ScreenLayout, not copies, and index i of modeEnabled
     * is read as the flag for index i of modeIds.
     */
    public static ArrayList<String> modeIds = ScreenLayout.modeNames;
    public static ArrayList<Boolean> modeEnabled = ScreenLayout.modeFlags;
    public ActorBackgroundOpacity background;
    public Group grid, okButton;
    public MenuScreen screen;
    public HashMap<String, ModeButton> modeActors = new HashMap<>();
    public ArrayList<Image> infoIcons = new ArrayList<>();
    /**
     * Never goes above 4 through clicks, because the click handler refuses a fifth selection.
     */
    public int selectedCount = 0;

    public ModeSelector2(MenuScreen screen) {
        super();
        this.screen = screen;
        // init must run first, because restoreSelection looks cards up in modeActors, which
        // buildLayout fills.
        init();
        restoreSelection();

    }

    public void buildLayout() {
        for (int i = 0; i < modeIds.size(); i++) {
            String modeId = modeIds.get(i);
            ModeButton button = new ModeButton(modeId);
            // three columns around the centre, rows going downwards
            button.setPosition((i % 3 - 1) * button.cardWidth * 1.1f, (1 - i / 3) * button.cardHeight * 1.1f, Align.center);
            if(!GameData.getInstance().userData.unlockedModes.contains(modeIds.get(i))) {
                button.showLock();
            }
            // Dimming depends only on the enabled flag, so a locked but enabled mode is shown with
            // a lock and without dimming.
            if(!modeEnabled.get(i)) {
                button.dim();
            }
            final int modeIndex = i;
            SoundHelper.addClickSoundListener(button, new RunnableAction() {
                @Override
                public void run() {
                    // Unlock state is read again on every click, so modes unlocked after the grid
                    // was built respond without rebuilding it.
                    if (GameData.getInstance().userData.unlockedModes.contains(modeIds.get(modeIndex))){
                        if (button.isSelected()){
                            button.setUnSelected();
                            selectedCount -= 1;
                        }else{

                            // With four cards selected, a click on a fifth shows the message and
                            // leaves both the count and the card unchanged.
                            if (selectedCount >= 4){
                                screen.showMessage(Util.getTextLocale("maxNumOfModeSelected",4));
                            }else {
                                    selectedCount += 1;
                                    button.setSelected();
                                }

                        }
                    }else{
                        // A locked mode that is also disabled reports that it is under
                        // development, and a locked mode that is enabled reports that it is
                        // locked.
                        if(!modeEnabled.get(modeIndex)) {
                            screen.showMessage(Util.locale.get("functionUnderDevelopment"));
                        }else {
                            screen.showMessage(Util.locale.get("modeIsLock"));
                        }
                    }
                }
            });
            modeActors.put(modeId,button);
            grid.addActor(button);
            Image iconInfo = GUI.createImage(Assets.commonAtlas.findRegion("iconInfo"), 40, 40);
            // Centres the icon on the card's top-left corner.
            iconInfo.setPosition(button.getX(Align.center) - button.cardWidth / 2, button.getY(Align.center) + button.cardHeight / 2, Align.center);
            grid.addActor(iconInfo);
            infoIcons.add(iconInfo);
            SoundHelper.addClickEffect(iconInfo, new RunnableAction() {
                @Override
                public void run() {
                    screen.showHowToPlay(modeId);
                }
            });

        }
        okButton = GUI.createButton(Assets.commonAtlas.findRegion("btnGreen"), "OK", ScreenLayout.sizeWide.x, ScreenLayout.sizeWide.y, Assets.outlineFont, 0.45f);
        // Places the button one third of the design height below the grid's centre.
        okButton.setPosition(0, ScreenLayout.designHeight / -3f, Align.center);
        grid.addActor(okButton);
        SoundHelper.addClickEffect(okButton, new RunnableAction() {
            @Override
            public void run() {

                // The tab to open depends on BotManager.selectedModes, not on selectedCount.
                if (BotManager.selectedModes.size()>0){
                    screen.highlightUltraMode();
                }else{
                    screen.highlightNormalMode();
                }
                hide();
            }
        });
    }

    public void pulseRandomIcon(){
        // Runs on the selector itself for as long as it exists. Every two seconds it picks an
        // index from 0 to infoIcons.size()-1 and makes that icon pulse to 1.2 scale and back over
        // 0.2 seconds.
        addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        int i = Util.getRandomNumberInRange(0,infoIcons.size()-1);
                        infoIcons.get(i).addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                    }
                }),
                Actions.delay(2))));
    }

    /**
     * Adds to selectedCount without resetting it, so it only gives a correct count when the count
     * starts at 0, as in the constructor. Every name in selectedModes must be a key of modeActors.
     */
    public void restoreSelection(){
            for (String modeId : BotManager.selectedModes){
                modeActors.get(modeId).setSelected();
                selectedCount += 1;
            }

    }

    /**
     * Recounts from zero and sets every button's state to match BotManager.selectedModes.
     */
    public void refreshSelection(){
        selectedCount = 0;
        for (int i = 0; i < modeIds.size(); i++) {
            if (BotManager.selectedModes.contains(modeIds.get(i))){
                selectedCount += 1;
                modeActors.get(modeIds.get(i)).setSelected();
            }else{
                // Cards missing from selectedModes are cleared as well, so states left over from
                // earlier toggles do not survive a refresh.
                modeActors.get(modeIds.get(i)).setUnSelected();
            }
        }
    }

    /**
     * Only removes locks. A mode that is no longer in unlockedModes keeps whatever lock state it
     * already had.
     */
    public void refreshUnlocks(){
        for (int i = 0; i < modeIds.size(); i++) {
            if(GameData.getInstance().userData.unlockedModes.contains(modeIds.get(i))) {
                modeActors.get(modeIds.get(i)).hideLock();
            }
        }
    }



    public void hide(){
        background.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        grid.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // The grid is sent back to the parked position that init uses, so the next show slides it
        // down again. It becomes invisible only after the 0.3-second move ends.
        grid.addAction(Actions.sequence(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center, 0.3f, Interpolation.fastSlow ),new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }

    public void init(){
        background = new ActorBackgroundOpacity(ScreenLayout.designWidth,ScreenLayout.designHeight,new Color(0,0,0,0.8f));
        background.setPosition(ScreenLayout.screenCenter.x,ScreenLayout.screenCenter.y,Align.center);
        addActor(background);
        grid = new Group();
        // The grid starts 300 units above centre so that show can animate it down into place.
        grid.setPosition(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300,Align.center);
        addActor(grid);
        buildLayout();
        pulseRandomIcon();
        setVisible(false);
    }

    public void show(){
        setVisible(true);
        background.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        grid.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        grid.addAction(Actions.moveToAligned(ScreenLayout.screenCenter.x,ScreenLayout.screenCenter.y,Align.center,0.3f, Interpolation.fastSlow ));
    }



}
