/*
 * Full-screen language picker: a near-opaque backdrop, a column of LanguageOption rows built from
 * the parallel languageNames and languageCodes lists, and a close button below them. The screen is
 * each row's Callback and clears all checks before the clicked row checks itself. Closing runs the
 * onClose passed in if there is one; otherwise hide fades and slides the list away, reloads the
 * language strings and sends the game to the home screen. The group starts hidden and appears
 * through show.
 */
package app.ui.wallet;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.IGroupCommon;
import core.classes.Util;

import app.game.Assets;
import app.game.MainGame;
import app.game.ScreenLayout;
import app.game.SoundHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageScreen extends Group implements IGroupCommon, Callback {
	
	public Group languageList;
	public Group closeButton;
	public ActorBackgroundOpacity background;
	/**
	 * Paired by index with languageCodes, so both lists must keep the same length and order.
	 */
	public static ArrayList<String> languageNames = new ArrayList<String>(Arrays.asList("English", "Español", "Indonesian", "Português", "Tiếng Việt"));
	public static ArrayList<String> languageCodes = new ArrayList<String>(Arrays.asList("en", "es", "id", "pt", "vi"));
	public Runnable onClose = null;
	
	@Override
	public void call() {
		// Every child of languageList is cast to LanguageOption, so only option rows may be added
		// to that group.
		for (Actor child : languageList.getChildren()) {
			LanguageOption option = (LanguageOption) child;
			option.showUnchecked();
		}
	}

	public void show() {
		setVisible(true);
		background.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
		languageList.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
		languageList.addAction(Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y, Align.center, 0.3f, Interpolation.fastSlow));
	}
			
	public void hide() {
		background.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
		languageList.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
		languageList.addAction(Actions.sequence(
            Actions.moveToAligned(ScreenLayout.screenCenter.x, ScreenLayout.screenCenter.y + 300, Align.center, 0.3f, Interpolation.fastSlow),
            new RunnableAction() {
                @Override
                public void run() {
                	setVisible(false);
                }
            }
        ));
		// These run at once, not after the 0.3 s animation, so the reload and the screen change
		// start while the list is still fading out.
		Util.loadLanguage();
		MainGame.getInstance().goHomeScreen();
	}


	/**
  	 * -------------------------------------------------------
  	 * INITIALIZE
  	 * -------------------------------------------------------
     */  
    public LanguageScreen(Runnable onClose) {
    	// With an onClose, the close button runs it in place of hide, so the caller takes over
    	// hiding, the language reload and navigation.
    	this.onClose = onClose;
    	init();
    }
    
    public LanguageScreen() {
    	init();
    }


	/**
    * -------------------------------------------------------
    * GUI SETTINGS
    * -------------------------------------------------------
    */
	@Override
	public void init() {
		initElements();
		initEvents();
		initData();
		setVisible(false);
	}

	@Override
	public void initElements() {		
		background = new ActorBackgroundOpacity(ScreenLayout.designWidth, ScreenLayout.designHeight, new Color(0, 0, 0, 0.95f));
	    addActor(background);
		
	    languageList = new Group();
	    languageList.setPosition(ScreenLayout.designWidth / 2.0f, ScreenLayout.designHeight / 2.0f, Align.center);
	    addActor(languageList);
	    // With five languages middleIndex is 2, so the rows sit at y = 220, 110, 0, -110 and -220
	    // from top to bottom, 110 apart around the list's centre.
	    int middleIndex = languageNames.size() / 2;
	    for (int i = 0; i < languageNames.size(); i++) {
	    	String name = languageNames.get(i);
	    	String code = languageCodes.get(i);
	    	LanguageOption option = new LanguageOption(this, name, code);
	    	option.setPosition(0, (middleIndex - i) * 110, Align.center);
	    	languageList.addActor(option);
	    }
	    
	    closeButton = GUI.createButton(Assets.commonAtlas.findRegion("barPink"), Util.locale.get("close"), 500, 90, Assets.outlineFont, 0.5f);
		// With five languages the button is (5 + 1) * 55 = 330 below the centre, 110 under the
		// last row at -220.
		closeButton.setPosition(ScreenLayout.designWidth / 2.0f, ScreenLayout.designHeight / 2.0f - (languageNames.size() + 1) * 55, Align.center);
	    addActor(closeButton);
	}

	@Override
	public void initEvents() {
		SoundHelper.addClickEffect(closeButton, new RunnableAction() {
            @Override
            public void run() {
            	if (onClose != null) {
            		onClose.run();
            	} else {
            		hide();
            	}
            }
        });
	}

	@Override
	public void initData() {
		
	}
}
