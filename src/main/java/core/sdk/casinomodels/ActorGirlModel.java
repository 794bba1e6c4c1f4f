/*
 * Loads a Spine skeleton and loops one of its animations. create reads the skeleton JSON using the
 * atlas held by AssetsGirlModel, places the skeleton in design coordinates and starts the
 * animation on track 0. Each draw call advances the animation by the frame delta, poses the
 * skeleton and renders it through a SkeletonRenderer. The skeleton's position, not the actor's,
 * decides where it appears, and the stage batch must be a PolygonSpriteBatch.
 */
package core.sdk.casinomodels;

import app.game.ScreenLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 *  Actor drawing the animated Spine model.
 */
public class ActorGirlModel extends Actor {

    public OrthographicCamera camera;
    public SkeletonRenderer renderer;
    public TextureAtlas atlas;

    public Skeleton skeleton;
    public AnimationState state;


    public ActorGirlModel() {
        // Create actor
        create();
    }

    public void create () {

        camera = new OrthographicCamera();
        renderer = new SkeletonRenderer();


        // AssetsGirlModel.atlas must already be loaded, since SkeletonJson resolves the
        // attachments against it while reading.
        atlas = AssetsGirlModel.atlas;

        // Setup loader
        SkeletonJson loader = new SkeletonJson(atlas);

        // Load skeleton data
        loader.setScale(1.1f);
        SkeletonData skeletonData = loader.readSkeletonData(Gdx.files.internal("images/casinomodels/model2.json"));

        // Setup skeleton and set its position
        skeleton = new Skeleton(skeletonData);
        // Horizontally centred on the design width and 400 units below the vertical centre.
        skeleton.setPosition(ScreenLayout.designWidth / 2f, ScreenLayout.designHeight / 2f - 400);

        // Setup state control animation
        AnimationStateData stateData = new AnimationStateData(skeletonData); // Defines mixing (crossfading) between animations.
        state = new AnimationState(stateData);
        // Time scale 1.2 plays the animation 20% faster than authored.
        state.setTimeScale(1.2f);
        // The name must match an animation in the JSON file, and true makes the animation loop on
        // track 0.
        state.setAnimation(0, "animtion0", true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The global frame delta is used in place of act's delta, so the animation advances only
        // while the actor is being drawn.
        state.update(Gdx.graphics.getDeltaTime());

        camera.update();
        batch.getProjectionMatrix().set(camera.combined);
        // The animation pose must be applied before updateWorldTransform, because the world
        // transforms are computed from the local bone values that apply sets.
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        // The cast throws ClassCastException if the stage uses a plain SpriteBatch.
        renderer.draw((PolygonSpriteBatch)batch, skeleton);
    }
}
