package core.classes;

import com.esotericsoftware.spine.SkeletonJson;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

public class ActorSpineAnimation extends Actor {
	public Skeleton skeleton;
	public AnimationState state;
	public SkeletonRenderer renderer;
	public SkeletonRendererDebug debugRenderer;
	public AnimationStateData stateData;
    public SkeletonData skeletonData;
    public TextureAtlas atlas;

	/**
	 * Only stores the inputs. The renderer, skeleton and state stay null until init() runs.
	 */
	public ActorSpineAnimation(TextureAtlas atlas, SkeletonData skeletonData) {
        this.atlas = atlas;
        this.skeletonData = skeletonData;
	}

	/**
	 * Sets up the skeleton and its animation state.
	 */
	public void init() {
		renderer = new SkeletonRenderer<>();
		renderer.setPremultipliedAlpha(true);

		debugRenderer = new SkeletonRendererDebug();
		debugRenderer.setBoundingBoxes(false);
		debugRenderer.setRegionAttachments(false);

		// skeleton loader for the atlas, scaled like the actor
        SkeletonJson aLoader = new SkeletonJson(atlas);

		aLoader.setScale(this.getScaleX());

		// create a Skeleton using the loaded SkeletonData
		skeleton = new Skeleton(skeletonData);
		// place the skeleton at the actor's position
		skeleton.setPosition(this.getX(),this.getY());

		stateData = new AnimationStateData(skeletonData);
		// mix durations between animations
		stateData.setMix("run", "jump", 0.2f);
		stateData.setMix("jump", "run", 0.2f);

		state = new AnimationState(stateData);
		// The queue plays run, then jump after a 2 second delay, then run again with no delay.
		state.setTimeScale(0.5f);

		// queue some animations
		// true means loop
		state.setAnimation(0, "run", true);
		state.addAnimation(0, "jump", false, 2);
		state.addAnimation(0, "run", true, 0);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
	}
}
