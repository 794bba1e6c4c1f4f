/*
 * Moves the target along a circular arc from its current aligned position to the MoveToAction end
 * point. begin finds the arc's center and the angle swept from start to end around it, and update
 * rotates the start offset by that fraction of the angle.
 */
package core.classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * Animate the actor to arc to the specified position.
 */
public class ArcToAction extends MoveToAction {
	
	private final Vector2 vec1 = new Vector2();
	private final Vector2 center = new Vector2();
	private final Vector2 startFromCenter = new Vector2();
	
	private float startX, startY, endX, endY, angle;

	@Override
	public void begin () {
		super.begin();
		startX = target.getX(getAlignment());
		startY = target.getY(getAlignment());
		endX = getX();
		endY = getY();
		vec1.set( endX, endY ).sub( startX, startY ).scl( 0.5f ).add( startX, startY );
		System.out.println(startX + "-" + startY);
		System.out.println(endX + "-" + endY);
		System.out.println(vec1);
		// Example: start (0,0) and end (2,0) give midpoint (1,0). The half-chord (1,0) rotated 90
		// degrees is (0,1), so the center is (1,1). That sweeps 90 degrees on a radius of about
		// 1.41.
		center.set(vec1).sub(startX, startY).rotate90(0);
		 center.add(vec1);
		vec1.set( endX, endY ).sub( center );
		startFromCenter.set( startX, startY ).sub( center );
		 angle = vec1.angleDeg(startFromCenter);
	}

	@Override
	public void update (float percent) {
		// The last frame snaps to the exact end point, so rotation rounding cannot leave it short.
		if (percent >= 1) {
			this.target.setPosition(getX(), getY(), getAlignment());
			return;
		}
		this.vec1.set(this.startFromCenter).rotateDeg( percent*angle).add(center);
		this.target.setPosition(vec1.x, vec1.y, getAlignment());
	}
}
