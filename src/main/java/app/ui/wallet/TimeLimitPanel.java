/*
 * Dialog for choosing the game time limit, built on DialogPanel. The constructor has to run
 * initData first, since buildOptions reads timeLabels and fills checkIcons, and updateSelection
 * reads both timeValues and checkIcons. Each option row has a check image; clicking it stores that
 * row's value in settingsData and redraws every check, so the icon whose value equals the stored
 * gameLimitedTime appears checked.
 */
package app.ui.wallet;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;

import app.game.Assets;
import app.game.SoundHelper;

public class TimeLimitPanel extends DialogPanel {
	
	public int[] timeValues;
	public String[] timeLabels;
	public Image[] checkIcons;
	
	public TimeLimitPanel() {
		super();
		initData();
		buildOptions();
		updateSelection();
	}

	public void buildOptions() {
		titleLabel.setText(Util.getTextLocale("timeSettingTitle"));
		for (int i = 0; i < timeLabels.length; i++) {
	        Group group = new Group();
	        // With four options the rows sit at y = 150, 75, 0 and -75, top to bottom.
	        group.setPosition(0, (2 - i) * 75, Align.center);
	        content.addActor(group);

	        Image check = GUI.createImage(Assets.commonAtlas.findRegion("uncheck"), 50, 50);
	        check.setPosition(-145, 0, Align.center);
	        group.addActor(check);

	        Label label = GUI.createLabel(Assets.outlineFont, timeLabels[i], 0.6f);
	        label.setPosition(-75, 0, Align.left);
	        label.setAlignment(Align.left);
	        group.addActor(label);

	        checkIcons[i] = check;
	        // An anonymous class can only capture an effectively final local, so the loop value is
	        // copied for the click handler.
	        int index = i;
	        // Only the check image takes clicks; the label beside it does not.
	        SoundHelper.addClickEffect(checkIcons[i], new RunnableAction() {
	            @Override
	            public void run() {
	            	GameData.getInstance().settingsData.updateGameLimitedTime(timeValues[index]);
	                updateSelection();
	            }
	        });
	    }
	}

	public void updateSelection() {
		for (int i = 0; i < timeValues.length; ++i) {
			// If no value matches, every icon shows unchecked; if two remote values are equal,
			// both show checked.
			if(timeValues[i] == GameData.getInstance().settingsData.gameLimitedTime) {
				checkIcons[i].setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("check")));
			} else {
				checkIcons[i].setDrawable(new TextureRegionDrawable(Assets.commonAtlas.findRegion("uncheck")));
			}
        }
	}

	public void initData() {
		// -1 is the unlimited choice and pairs with the first label; the other three come from
		// remote config and are formatted as minutes and seconds for their labels.
		timeValues = new int[] {
			-1,
		    GameData.getInstance().remoteConfigData.GAME_LIMITED_TIME,
		    GameData.getInstance().remoteConfigData.GAME_LIMITED_TIME_2,
		    GameData.getInstance().remoteConfigData.GAME_LIMITED_TIME_3
	    };
		timeLabels = new String[] {
	    	Util.getTextLocale("unlimited"),
	    	Util.convertSecondsToMinuteAndSecond(timeValues[1]),
	    	Util.convertSecondsToMinuteAndSecond(timeValues[2]), 
	    	Util.convertSecondsToMinuteAndSecond(timeValues[3])
    	};
		// Sized to match timeValues, so buildOptions can fill one slot per label.
		checkIcons = new Image[timeValues.length];
	}
	
}
