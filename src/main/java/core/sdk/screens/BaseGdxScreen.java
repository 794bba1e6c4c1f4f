/*
 * Per-frame loop for every screen: render runs update and then draw, which clears the colour
 * buffer, advances the stage's actors by the frame time and draws them. resize refits the
 * viewport, and dispose frees the stage.
 */
package core.sdk.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.ScreenLayout;

/**
 * Base of every screen: one stage on a design-size viewport. The viewport and the stage are made
 * in field initialisers, so they exist before a subclass's own field initialisers run, and the
 * stage becomes the input processor in the constructor. Subclasses build their content after
 * super().
 */
public class BaseGdxScreen implements Screen {
    public Viewport viewport = new FitViewport(ScreenLayout.designWidth, ScreenLayout.designHeight);
    public Stage stage = new Stage(viewport);

    public BaseGdxScreen() {
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Called every frame before draw. Empty here.
     */
    public void update() {
    }

    /**
     * Clears the screen, then acts and draws the stage.
     */
    public void draw() {
        // glClear fills the whole buffer with the current clear colour, so the FitViewport bars
        // beside the design area show that colour too.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera, so design coordinates start at the viewport's bottom-left
        // after any window change.
        viewport.update(width, height, true);
    }

    /**
     * Does no work: the next screen is built (and takes the input) before this screen's hide and
     * its own show run.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // The stage frees the batch it made; a subclass holding textures or other resources must
        // free them itself.
        stage.dispose();
    }
}
