/*
 * Plays sounds and music after an optional delay, and wires left-click listeners to actors.
 * Depending on the helper, a click adds a click sound and a press tween before running an action.
 * Playback is gated on the effect-sound setting, read at call time. Each request gets its own
 * Timer that fires once, plays, then stops and clears itself.
 */
package app.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import core.classes.Tweens;

public class SoundHelper {
    /**
     * Music is gated by the same isEffectSoundOn flag as the short effects below.
     */
    public static void playSound(final Music sound) {
        playSoundDelayed(sound, 0.0f);
    }

    public static void playSoundDelayed(final Music sound, final float delay) {
        // The flag is checked when the call is made, so turning sound off during the delay does
        // not cancel a sound already scheduled. With a delay of 0, playback still happens when the
        // timer fires, not inside this call.
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            // Each call gets its own Timer, and stop() and clear() are called only on that timer, so one
            // scheduled sound never touches another.
            final Timer timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    sound.play();
                    timer.stop();
                    timer.clear();
                }
            }, delay);
        }
    }

    public static void playEffect(final Sound sound) {
        playEffectDelayed(sound, 0.0f);
    }

    public static void playEffectDelayed(final Sound sound, final float delay) {
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            final Timer timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    // Reference comparison: only the exact Assets.cardsChangeSound instance takes
                    // the play(0.4f) path.
                    if (sound == Assets.cardsChangeSound) {
                        // Sound.play takes a volume from 0 to 1, so this one plays at 40 percent
                        // while every other effect here plays at full volume.
                        sound.play(0.4f); 
                    } else{
                        sound.play();
                    }
                    timer.stop();
                    timer.clear();
                }
            }, delay);
        }
    }
    
    /**
     * Plays the click sound, then runs the touch tween on the button and only then the action. The
     * action's effect is therefore delayed by the tween's duration.
     */
    public static void addClickEffect(final Actor button,final RunnableAction action){
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks where event.getButton() is not Input.Buttons.LEFT are ignored by all three helpers.
                if(event.getButton() == Input.Buttons.LEFT) {
                    playEffect(Assets.clickSound);
                    // Here the action is handed to Actions.sequence after Tweens.touchEffect and is not run
                    // directly; the two helpers below call action.run() straight away.
                    button.addAction(Actions.sequence(
                                Tweens.touchEffect(),
                                action
                            ));
                }
            }
        });
    }

    public static void addClickListener(final Actor button,final RunnableAction action){
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.getButton() == Input.Buttons.LEFT) {
                    // No click sound here, unlike the other two helpers.
                    action.run();
                }
            }
        });
    }

    public static void addClickSoundListener(final Actor button,final RunnableAction action){
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.getButton() == Input.Buttons.LEFT) {
                    // There is no tween, and playEffect only schedules the sound, so the action
                    // runs before the click sound is actually played.
                    playEffect(Assets.clickSound);
                    action.run();
                }
            }
        });
    }
}
