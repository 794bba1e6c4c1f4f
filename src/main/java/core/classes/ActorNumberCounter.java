/*
 * Counts a long value from start to end in fixed steps, one step per act call. lastUpdated doubles
 * as the running flag, and LastUpdatedNone marks the counter idle. start() must be called to
 * begin. Each frame moves the counter toward end and clamps it on reaching or passing end, which
 * also stops the counter and fires onCompleteCounter; onUpdateCounter then fires on every frame,
 * the last one included.
 */
package core.classes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.Calendar;

public class ActorNumberCounter extends Actor {
	public static long LastUpdatedNone = -1;
	public RunnableAction onUpdateCounter;
	public RunnableAction onCompleteCounter;
	public long counter;
	public long duration;
	public long start;
	public long end;
	public long interval;
	public long step;
	public long lastUpdated = LastUpdatedNone;

	public ActorNumberCounter() {
		// Both callbacks share one no-op action until they are replaced.
		onUpdateCounter = onCompleteCounter = new RunnableAction() { public void run() { } };
	}

	@Override
	public void act(float delta) {
		if (lastUpdated != LastUpdatedNone) {
			lastUpdated = Calendar.getInstance().getTimeInMillis();

			// When start equals end the else branch runs, and the first act completes at once.
			if (this.end > this.start) {
				if (this.counter + this.step >= this.end) {
					this.counter = this.end;

					// complete counter
					lastUpdated = LastUpdatedNone;
					onCompleteCounter.run();
				} else {
					this.counter += this.step;
				}
			} else {
				if (this.counter - this.step <= this.end) {
					this.counter = this.end;

					// complete counter
					lastUpdated = LastUpdatedNone;
					onCompleteCounter.run();
				} else {
					this.counter -= this.step;
				}
			}

			// update counter
			onUpdateCounter.run();
		}
	}

	public void calculateStep() {
		long frameRate = 60;
		// Integer arithmetic: 0 to 6000 over 1000 gives 6000/60*1000/1000 = 100 per frame. A
		// duration of zero throws ArithmeticException.
		step = Math.abs(end - start) / frameRate * 1000 / duration;

		if (step == 0) {
			// Small ranges truncate to 0, so the step is forced to 1 to keep the counter moving.
			step = 1;
		}
	}

	public void start(long start, long end, long duration) {
		this.start = start;
		this.end = end;
		this.duration = duration;
		calculateStep();
		lastUpdated = Calendar.getInstance().getTimeInMillis();
		this.counter = start;
	}
}
