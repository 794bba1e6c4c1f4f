package app.game;

import c.a.a.r.a_2;
import c.a.a.r.b_2;
import c.a.a.x.a.f_2;
import c.a.a.x.a.j.n;
import c.a.a.x.a.k.e_2;

import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import core.classes.Tweens;

public class SoundHelper {
    public static void playSound(final a_2 sound) {
        playSoundDelayed(sound, 0.0f);
    }

    public static void playSoundDelayed(final a_2 sound, final float delay) {
        // The setting is read only when the sound is scheduled. Turning it off during the delay
        // does not stop a sound that is already queued.
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            // Each call gets its own Timer, and j() and a() are called only on that timer, so one
            // scheduled sound never touches another.
            final Timer timer = new Timer();
            timer.f(new Timer.Task() {
                @Override
                public void run() {
                    sound.d();
                    timer.j();
                    timer.a();
                }
            }, delay);
        }
    }

    public static void playEffect(final b_2 sound) {
        playEffectDelayed(sound, 0.0f);
    }

    public static void playEffectDelayed(final b_2 sound, final float delay) {
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            final Timer timer = new Timer();
            timer.f(new Timer.Task() {
                @Override
                public void run() {
                    // Reference comparison: only the exact Assets.cardsChangeSound instance takes
                    // the q(0.4f) path.
                    if (sound == Assets.cardsChangeSound) {
                        sound.q(0.4f); 
                    } else{
                        sound.d();
                    }
                    timer.j();
                    timer.a();
                }
            }, delay);
        }
    }
    
    public static void addClickEffect(final c.a.a.x.a.b_2 button,final n action){
        button.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                // Clicks where event.r() is not 0 are ignored by all three helpers.
                if(event.r() == 0) {
                    playEffect(Assets.clickSound);
                    // Here the action is handed to a_2.C after Tweens.touchEffect and is not run
                    // directly; the two helpers below call action.run() straight away.
                    button.addAction(c.a.a.x.a.j.a_2.C(
                                Tweens.touchEffect(),
                                action
                            ));
                }
            }
        });
    }

    public static void addClickListener(final c.a.a.x.a.b_2 button,final n action){
        button.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                if(event.r() == 0) {
                    action.run();
                }
            }
        });
    }

    public static void addClickSoundListener(final c.a.a.x.a.b_2 button,final n action){
        button.addListener(new e_2() {
            @Override
            public void clicked(f_2 event, float x, float y) {
                if(event.r() == 0) {
                    playEffect(Assets.clickSound);
                    action.run();
                }
            }
        });
    }
}
