/*
 * One selectable row in the language list: a button labelled with the language name, carrying a
 * check icon and an uncheck icon at the same spot, only one of them visible at a time. updateCheck
 * compares languageCode with the stored selected code to choose the icon. On click the row stores
 * its code, calls listener (LanguageScreen clears the check on every row), and then shows its own
 * check, so that order leaves only the clicked row checked.
 */
package app.ui.wallet;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import app.game.Assets;
import app.game.SoundHelper;

import core.classes.GUI;

public class LanguageOption extends Group {

	public Group button;
	public Image checkedIcon;
	public Image uncheckedIcon;
	public Callback listener;
	public boolean isSelected = false;
	public String languageName;
	public String languageCode;
	
	public void updateCheck() {
        // equals is called on the stored code, so that value must not be null; a null languageCode
        // only compares unequal.
        if(GameData.getInstance().languageData.selectedLanguageCode.equals(languageCode)) {
        	showChecked();
        } else {
        	showUnchecked();
        }
    }
	
	public void showChecked() {
		checkedIcon.setVisible(true);
    	uncheckedIcon.setVisible(false);
    }
	
	public void showUnchecked() {
		checkedIcon.setVisible(false);
    	uncheckedIcon.setVisible(true);
    }
	
	/**
  	 * -------------------------------------------------------
  	 * INITIALIZE
  	 * -------------------------------------------------------
     */
    public LanguageOption(Callback event, String name, String code) {
    	languageName = name;
    	languageCode = code;
    	listener = event;
    	// The fields are set before init because initElements reads languageName and the click
    	// handler reads languageCode and listener.
    	init();
    }
    
    public void init() {
		initElements();
		// Must follow initElements, because it toggles the icons created there.
		updateCheck();
		initEvents();
	}
	
	/**
     * -------------------------------------------------------
     * GUI SETTINGS
     * -------------------------------------------------------
     */
	public void initElements() {
		button = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), languageName, 500, 90, Assets.outlineFont, 0.5f);
		
    	checkedIcon = GUI.createImage(Assets.commonAtlas.findRegion("check"), 50, 50);
		checkedIcon.setPosition(150, 0, Align.center);
		checkedIcon.setVisible(false);
		
		uncheckedIcon = GUI.createImage(Assets.commonAtlas.findRegion("uncheck"), 50, 50);
		uncheckedIcon.setPosition(150, 0, Align.center);
		uncheckedIcon.setVisible(true);
		
		// Both icons are children of the button, so they move with it; x = 150 places them right
		// of its centre.
		button.addActor(uncheckedIcon);
		button.addActor(checkedIcon);
		
		addActor(button);
	}

	/**
     * -------------------------------------------------------
     * GUI EVENTS
     * -------------------------------------------------------
     */	
	public void initEvents() {
		SoundHelper.addClickEffect(this, new RunnableAction() {
		    @Override
		    public void run() {
		    	GameData.getInstance().languageData.setSelectedLanguageCode(languageCode);
		    	// Runs before showChecked because the listener unchecks every row, this one
		    	// included.
		    	listener.call();
		    	showChecked();
		    }
		});
	}
}
