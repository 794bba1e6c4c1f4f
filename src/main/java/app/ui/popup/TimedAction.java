/*
 * Counts down from duration in steps of interval, calling onTick on each step and onFinish once
 * remaining reaches 0. It does nothing until start is called.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class TimedAction extends Actor {

    public float duration;
    public float elapsed;

    public float interval;
    public float remaining;

    public boolean running;
    public Runnable onFinish;
    public Runnable onTick;

    public TimedAction(long duration, long interval) {
        // With duration 3 and interval 1, ticks come after about 1, 2 and 3 units of accumulated
        // delta, and onFinish runs on the next act call.
        this.duration = remaining = duration;
        this.interval = interval;

        elapsed = 0;
        running = false;

        //default actions
        onFinish = new Runnable() {
            @Override
            public void run() { }
        };
        onTick = new Runnable() {
            @Override
            public void run() { }
        };

    }

    @Override
    public void act(float delta) {
        if (running) {
            elapsed += delta;

            if (remaining <= 0) {
                onFinish.run();
                clear();
            }

            if (elapsed >= interval) {
                elapsed = 0;
                remaining -= interval;

                onTick.run();
            }
        }
    }

    public void setOnFinish(Runnable callback) {
        onFinish = callback;
    }

    public void setOnTick(Runnable callback) {
        onTick = callback;
    }

    /**
     * This replaces Actor.clear, so it only stops the countdown and leaves actions and listeners
     * in place.
     */
    @Override
    public void clear() {
        running = false;
    }

    public void start() {
        running = true;
    }
}
