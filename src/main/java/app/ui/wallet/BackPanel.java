/*
 * Builds a back-button graphic: a pad image centred on the group's origin, with a back icon added
 * after it so the icon draws on top. The static panelOffsetX is set again from
 * ScreenLayout.designWidth each time a panel is constructed.
 */
package app.ui.wallet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;

import core.classes.GUI;

public class BackPanel extends Group {
	
	public static float panelOffsetX = (ScreenLayout.designWidth / 2.0f) - 55;

	/**
	  * -------------------------------------------------------
	  * INITIALIZE
	  * -------------------------------------------------------
	  */
	public BackPanel() {
		// Setting it here picks up the current designWidth for each new panel, not only the value
		// read when the class was loaded.
		panelOffsetX = (ScreenLayout.designWidth / 2.0f) - 55;
		init();
	}

	/**
	  * -------------------------------------------------------
	  * GUI SETTINGS
	  * -------------------------------------------------------
	  */
	public void init() {
	    Actor bg = GUI.createImage(Assets.commonAtlas.findRegion("padRight"));
		bg.setPosition(0, 0, Align.center);
		// The icon is not repositioned here, unlike the pad, which is centred on the origin.
		Image backImage = GUI.createImage(Assets.commonAtlas.findRegion("btnBack"));
		addActor(bg);
		addActor(backImage);
	}
	
}
