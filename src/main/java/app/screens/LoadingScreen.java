/*
 * Shows a full-height loading image, and once a second has passed since construction it hands
 * control to the optional onComplete callback or, when there is none, to the home screen.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

import java.util.Calendar;

import app.game.ScreenLayout;

public class LoadingScreen extends BaseGdxScreen {

    public Image background;
    public IScreenProxy screenProxy;
    public Runnable onComplete = null;
    /**
     * The construction time in milliseconds, compared on each update against the 1000 ms
     * threshold.
     */
    public long startTime;

    public LoadingScreen(IScreenProxy screenProxy) {
        this.screenProxy = screenProxy;
        startTime = Calendar.getInstance().getTimeInMillis();
        init();
    }

    public LoadingScreen(IScreenProxy screenProxy, Runnable onComplete) {
        this(screenProxy);
        this.onComplete = onComplete;
    }

    public void init() {
        background = GUI.createImage(new Texture(Gdx.files.internal("images/loading.jpg")),
                ScreenLayout.designWidth,
                ScreenLayout.designHeight
        );
        // Scales the image to match designHeight after it is created at the full design size.
        Util.setActualSizeByHeight(background, ScreenLayout.designHeight);
        background.setPosition(0, 0);
        stage.addActor(background);
    }

    @Override
    public void update() {
        super.update();
        long now = Calendar.getInstance().getTimeInMillis();
        // Checked on every update. Once 1000 ms have passed, the handoff is queued as an action on
        // background, so it runs when the stage next acts rather than inside update.
        if (now - startTime >= 1000) {
            background.addAction(new RunnableAction() {
                @Override
                public void run() {
                    // With no callback given to the constructor, it falls back to the home screen.
                    if (onComplete != null)
                        onComplete.run();
                    else
                        screenProxy.goHomeScreen();
                }
            });
        }
    }
}
