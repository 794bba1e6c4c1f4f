/*
 * A sub-tab with two looks: the selected look is the text alone, and the unselected look puts the
 * text on the tag background scaled by 1.1. setSelected(Boolean) stores isSelected and shows one
 * look; before that first call, both looks show. Clicks on either look run onChange, which
 * setOnChange replaces with a GroupLeaderboardTagChildOnChangeEvent holding this child.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTagChild extends Group {

	/**
	 * Tested by the sibling click handlers in GroupLeaderboardTagCoinsChildren; a null value fails
	 * when unboxed in setSelected.
	 */
	public Boolean isSelected;
	public RunnableAction onChange;
	public String text;
	public Group groupSelected;
	public Group groupUnSelected;

	public GroupLeaderboardTagChild(String text) {
		this.isSelected = false;
		this.text = text;
		this.onChange = new GroupLeaderboardTagChildOnChangeEvent(this) {
			@Override
			public void run() {
			}
		};
		init();
	}

	public void init() {
		initSelected();
		initUnselected();
	}

	public void initSelected() {
		groupSelected = new Group();
		Label labelText = GUI.createLabel(LeaderboardConfig.FONT_TEXT,
				text,
				Color.WHITE,
				LeaderboardConfig.FONT_SCALE);
		labelText.setPosition(0, 0, Align.center);
		labelText.setAlignment(Align.center);
		// With no background actor, clicks on the selected look land only where the label is.
		groupSelected.addActor(labelText);

		groupSelected.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onChange.run();
			}
		});

		addActor(groupSelected);
	}

	public void initUnselected() {
		groupUnSelected = new Group();
		Actor background = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagBackground);
		// The 1.1 scale is applied around the centre origin set next, so the background grows
		// evenly on all sides.
		background.setScale(1.1f);
		background.setOrigin(Align.center);
		background.setPosition(0, 0, Align.center);
		Label labelText = GUI.createLabel(LeaderboardConfig.FONT_TEXT,
				text,
				Color.WHITE,
				LeaderboardConfig.FONT_SCALE);
		labelText.setPosition(0, 0, Align.center);
		labelText.setAlignment(Align.center);
		groupUnSelected.addActor(background);
		groupUnSelected.addActor(labelText);
		groupUnSelected.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onChange.run();
			}
		});
		addActor(groupUnSelected);
	}

	public void setOnChange(GroupLeaderboardTagChildOnChangeEvent onChange) {
		this.onChange = onChange;
	}

	/**
	 * Keeps the flag and the visible look in step; the no-argument overloads change only
	 * visibility.
	 */
	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
		if (isSelected) {
			setSelected();
		} else {
			setUnSelected();
		}
	}

	/**
	 * Leaves isSelected as it was, so calling this directly lets the flag and the visible look
	 * disagree.
	 */
	public void setUnSelected() {
		groupSelected.setVisible(false);
		groupUnSelected.setVisible(true);
	}

	public void setSelected() {
		groupSelected.setVisible(true);
		groupUnSelected.setVisible(false);
	}
}
