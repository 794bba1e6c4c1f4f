/*
 * Shows a number as prefix, value and suffix in a label, and animates the value through an
 * ActorNumberCounter child. Each counter step calls updateUI, which rebuilds the text from the
 * counter's current value. start shows the first value at once and runs onUpdateNumber a single
 * time, not on each step.
 */
package core.classes;

import app.game.Assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GroupNumberCounter extends Group {
	public ActorNumberCounter actorNumberCounter;
	public String prefix, suffix;
	public RunnableAction onUpdateNumber;
	public Label label;

	public GroupNumberCounter(long num) {
		this(num, null, null);
	}

	public GroupNumberCounter(long num, String prefix, String suffix) {
		actorNumberCounter = new ActorNumberCounter();
		// The counter must be a child here for the stage's act pass to reach it and drive the
		// steps.
		this.addActor(actorNumberCounter);
		this.prefix = prefix != null ? prefix : "";
		this.suffix = suffix != null ? suffix : "";

		// With prefix "$", num 500 and no suffix, the text is "$500".
		final String number = this.prefix + num + this.suffix;
		label = GUI.createLabel(Assets.outlineFont, "");

		label.setPosition(1, 0, Align.center);
		label.setText(number);
		this.addActor(label);
		this.onUpdateNumber = new RunnableAction() {
			public void run() {

			}
		};

		// Completion does nothing by default; callers can replace this handler on
		// actorNumberCounter.
		actorNumberCounter.onCompleteCounter = new RunnableAction() {
			public void run() {

			}
		};

		actorNumberCounter.onUpdateCounter = new RunnableAction() {
			public void run() {
				updateUI();
			}
		};
	}

	public void setAlignment(int alignment) {
		label.setAlignment(alignment);
	}

	@Override
	public void setColor(Color color) {
		// Only the label gets the color; the group's own color stays unchanged.
		label.setColor(color);
	}

	public void setFontScale(float scale) {
		label.setFontScale(scale);
	}

	public void start(long start, long end, long duration) {
		actorNumberCounter.start(start, end, duration);
		updateUI();
		this.onUpdateNumber.run();
	}

	public void updateUI() {
		final String number = this.prefix + actorNumberCounter.counter + this.suffix;

		label.setText(number);
	}
}
