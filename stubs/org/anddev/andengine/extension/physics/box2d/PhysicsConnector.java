/* Stand-in for AndEngine's Box2D extension, written for Surf Rock from its callers: a shape that follows its body. */
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.entity.shape.IShape;

import com.badlogic.gdx.physics.box2d.Body;

public class PhysicsConnector {

	private final IShape shape;
	private final Body body;

	public PhysicsConnector(final IShape shape, final Body body) {
		this.shape = shape;
		this.body = body;
	}

	/** Places the shape's centre on the body's position and turns it to the body's angle. */
	void update() {
		final float centerX = this.body.getPosition().x * PhysicsWorld.PIXELS_PER_METER;
		final float centerY = this.body.getPosition().y * PhysicsWorld.PIXELS_PER_METER;
		this.shape.setPosition(centerX - this.shape.getWidth() / 2, centerY - this.shape.getHeight() / 2);
		this.shape.setRotation((float) Math.toDegrees(this.body.getAngle()));
	}
}
