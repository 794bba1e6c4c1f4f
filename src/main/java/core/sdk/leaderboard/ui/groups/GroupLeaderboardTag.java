/*
 * A clickable tab with two overlapping looks, selected and unselected, each a tag background image
 * with the tag text centred on it. setSelected(Boolean) records the state in isSelected and shows
 * only the matching look; until it is first called, both looks are visible. A click on either look
 * runs onChange, which is a no-op until setOnChange installs a handler. That handler receives the
 * tag through GroupLeaderboardTagOnChangeEvent. An optional GroupLeaderboardTagChildren group can
 * be attached as a further child.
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

public class GroupLeaderboardTag extends Group {

	/**
	 * Read by click handlers so they ignore clicks on the tag that is already selected; it is
	 * boxed, so setSelected(Boolean) needs a non-null value to unbox.
	 */
	public Boolean isSelected;
	public RunnableAction onChange;
	public String text;
	public Group groupSelected;
	public Group groupUnSelected;
	public GroupLeaderboardTagChildren groupLeaderboardTagChildren;

	public GroupLeaderboardTag(String text) {
		this.isSelected = false;
		this.text = text;
		this.onChange = new GroupLeaderboardTagOnChangeEvent(this) {
			@Override
			public void run() {
			}
		};
		init();
	}

	/**
	 * initSelected runs first, so the unselected look is added later and is drawn on top while
	 * both are visible.
	 */
	public void init() {
		initSelected();
		initUnselected();
	}

	public void initSelected() {
		groupSelected = new Group();
		Actor background = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagSelectedBackground);
		background.setOrigin(Align.center);
		background.setPosition(0, 0, Align.center);
		Label labelText = GUI.createLabel(LeaderboardConfig.FONT_TEXT,
				text,
				Color.WHITE,
				LeaderboardConfig.FONT_SCALE);
		labelText.setPosition(0, 0, Align.center);
		labelText.setAlignment(Align.center);
		groupSelected.addActor(background);
		groupSelected.addActor(labelText);
		groupSelected.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// onChange is read at click time, so a handler set later through setOnChange is
				// the one that runs.
				onChange.run();
			}
		});

		addActor(groupSelected);
	}

	public void initUnselected() {
		groupUnSelected = new Group();
		Actor background = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagBackground);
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

	public void setGroupLeaderboardTagChildren(GroupLeaderboardTagChildren groupLeaderboardTagChildren) {
		this.groupLeaderboardTagChildren = groupLeaderboardTagChildren;
		// The child group is added after both looks, so it is drawn above them; calling this again
		// adds another group without removing the previous one.
		addActor(groupLeaderboardTagChildren);
	}

	public void setOnChange(GroupLeaderboardTagOnChangeEvent onChange) {
		this.onChange = onChange;
	}

	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
		if (isSelected) {
			setSelected();
		} else {
			setUnSelected();
		}
	}

	/**
	 * Changes only visibility and leaves isSelected as it was; handlers that test isSelected stay
	 * in step only when setSelected(Boolean) is used.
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
