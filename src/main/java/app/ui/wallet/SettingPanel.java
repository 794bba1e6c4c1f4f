/*
 * Builds a settings-button graphic: a pad image centred on the group's origin, with a setting icon
 * added after it so the icon draws on top. The static panelOffsetX is set again from
 * ScreenLayout.designWidth each time a panel is constructed, so it follows the current design
 * width and not only the value read at class load.
 */
package app.ui.wallet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.game.Assets;
import app.game.ScreenLayout;

import core.classes.GUI;

public class SettingPanel extends Group {
	
	public static float panelOffsetX = (ScreenLayout.designWidth / 2.0f) - 55;

	/**
	  * -------------------------------------------------------
	  * INITIALIZE
	  * -------------------------------------------------------
	  */
	public SettingPanel() {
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
		Image settingImage = GUI.createImage(Assets.commonAtlas.findRegion("btnSetting"));
		addActor(bg);
		addActor(settingImage);
	}
	
}
