package app.ui.menu2;

import c.a.a.v.f_2;
import c.a.a.x.a.e_2;
import c.a.a.x.a.j.a_2;
import c.a.a.x.a.j.n;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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

public class ModeSelector2  extends e_2 {
    public static ArrayList<String> modeIds = ScreenLayout.modeNames;
    public static ArrayList<Boolean> modeEnabled = ScreenLayout.modeFlags;
    public ActorBackgroundOpacity background;
    public e_2 grid, okButton;
    public MenuScreen screen;
    public HashMap<String, ModeButton> modeActors = new HashMap<>();
    public ArrayList<Image> modeIcons = new ArrayList<>();
    public Integer selectedCount = 0;

    /**
     * init must run before restoreSelection, because restoreSelection looks up buttons in
     * modeActors, which buildLayout fills.
     */
    public ModeSelector2(MenuScreen screen) {
        super();
        this.screen = screen;
        init();
        restoreSelection();

    }

    public void buildLayout() {
        for (int i = 0; i < modeIds.size(); i++) {
            String modeId = modeIds.get(i);
            ModeButton button = new ModeButton(modeId);
            // three columns around the centre, rows going downwards
            button.setPosition((i % 3 - 1) * button.cardWidth * 1.1f, (1 - i / 3) * button.cardHeight * 1.1f, 1);
            if(!GameData.getInstance().userData.unlockedModes.contains(modeIds.get(i))) {
                button.showLock();
            }
            if(!modeEnabled.get(i)) {
                button.dim();
            }
            // Copied into a final local so the click listener can capture the loop index.
            final int modeIndex = i;
            SoundHelper.addClickSoundListener(button, new n() {
                @Override
                public void run() {
                    // Only unlocked modes can be toggled; an unlocked mode is selectable even if
                    // it is dimmed.
                    if (GameData.getInstance().userData.unlockedModes.contains(modeIds.get(modeIndex))){
                        if (button.isSelected()){
                            button.setUnSelected();
                            selectedCount -= 1;
                        }else{

                            // At most 4 modes can be selected at once; a fifth tap only shows a
                            // message.
                            if (selectedCount >= 4){
                                screen.showMessage(Util.getTextLocale("maxNumOfModeSelected",4));
                            }else {
                                    selectedCount += 1;
                                    button.setSelected();
                                }

                        }
                    }else{
                        // For a locked mode, a disabled flag picks the under-development message
                        // over the locked one.
                        if(!modeEnabled.get(modeIndex)) {
                            screen.showMessage(Util.locale.d("functionUnderDevelopment"));
                        }else {
                            screen.showMessage(Util.locale.d("modeIsLock"));
                        }
                    }
                }
            });
            modeActors.put(modeId,button);
            grid.addActor(button);
            Image iconInfo = GUI.createImage(Assets.commonAtlas.m("iconInfo"), 40, 40);
            // Puts the info icon on the card's top-left corner.
            iconInfo.setPosition(button.getX(1) - button.cardWidth / 2, button.getY(1) + button.cardHeight / 2, 1);
            grid.addActor(iconInfo);
            modeIcons.add(iconInfo);
            SoundHelper.addClickEffect(iconInfo, new n() {
                @Override
                public void run() {
                    screen.showMessagePopup(modeId);
                }
            });

        }
        okButton = GUI.createButton(Assets.commonAtlas.m("btnGreen"), "OK", ScreenLayout.sizeWide.s, ScreenLayout.sizeWide.t, Assets.outlineFont, 0.45f);
        okButton.setPosition(0, ScreenLayout.designHeight / -3f, 1);
        grid.addActor(okButton);
        SoundHelper.addClickEffect(okButton, new n() {
            @Override
            public void run() {

                // The tab to open depends on BotManager.playerNames, not on selectedCount.
                if (BotManager.playerNames.size()>0){
                    screen.openSecondTab();
                }else{
                    screen.openFirstTab();
                }
                hide();
            }
        });
    }

    public void pulseRandomIcon(){
        addAction(a_2.h(a_2.C(a_2.y(new Runnable() {
                    @Override
                    public void run() {
                        // The icons exist only after buildLayout, which init calls before this.
                        int i = Util.getRandomNumberInRange(0,modeIcons.size()-1);
                        modeIcons.get(i).addAction(a_2.C(a_2.A(1.2f, 1.2f, 0.1f), a_2.A(1f, 1f, 0.1f)));
                    }
                }),
                a_2.e(2))));
    }

    /**
     * Adds to selectedCount without resetting it, so it only gives a correct count when the count
     * starts at 0, as in the constructor. Every name in playerNames must be a key of modeActors.
     */
    public void restoreSelection(){
            for (String modeId : BotManager.playerNames){
                modeActors.get(modeId).setSelected();
                selectedCount += 1;
            }

    }

    /**
     * Recounts from zero and sets every button's state to match BotManager.playerNames.
     */
    public void refreshSelection(){
        selectedCount = 0;
        for (int i = 0; i < modeIds.size(); i++) {
            if (BotManager.playerNames.contains(modeIds.get(i))){
                selectedCount += 1;
                modeActors.get(modeIds.get(i)).setSelected();
            }else{
                modeActors.get(modeIds.get(i)).setUnSelected();
            }
        }
    }

    /**
     * Only removes locks; a mode that is no longer unlocked keeps its current look.
     */
    public void refreshUnlocks(){
        for (int i = 0; i < modeIds.size(); i++) {
            if(GameData.getInstance().userData.unlockedModes.contains(modeIds.get(i))) {
                modeActors.get(modeIds.get(i)).hideLock();
            }
        }
    }



    public void hide(){
        background.addAction(a_2.d(0, 0.3f, f_2.x));
        grid.addAction(a_2.d(0, 0.3f, f_2.x));
        // Slides back to the same 300-unit-higher start used in init and hides only after the move
        // ends.
        grid.addAction(a_2.C(a_2.m(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t + 300, 1, 0.3f, f_2.j ),new n() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }

    public void init(){
        background = new ActorBackgroundOpacity(ScreenLayout.designWidth,ScreenLayout.designHeight,new Color(0,0,0,0.8f));
        background.setPosition(ScreenLayout.screenCenter.s,ScreenLayout.screenCenter.t,1);
        addActor(background);
        grid = new e_2();
        // Starts 300 units above centre; show slides the grid down to the centre.
        grid.setPosition(ScreenLayout.screenCenter.s, ScreenLayout.screenCenter.t + 300,1);
        addActor(grid);
        buildLayout();
        pulseRandomIcon();
        setVisible(false);
    }

    public void show(){
        setVisible(true);
        background.addAction(a_2.d(1, 0.3f, f_2.x));
        grid.addAction(a_2.d(1, 0.3f, f_2.x));
        grid.addAction(a_2.m(ScreenLayout.screenCenter.s,ScreenLayout.screenCenter.t,1,0.3f, f_2.j ));
    }



}
