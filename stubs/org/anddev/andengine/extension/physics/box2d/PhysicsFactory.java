/* Stand-in for AndEngine's Box2D extension, written for Surf Rock from its callers: fixtures and box bodies sized from shapes. */
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.entity.shape.IShape;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class PhysicsFactory {

	public static FixtureDef createFixtureDef(final float density, final float elasticity, final float friction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.restitution = elasticity;
		fixtureDef.friction = friction;
		return fixtureDef;
	}

	/** A box of the shape's scaled size, centred where the shape's centre is. */
	public static Body createBoxBody(final PhysicsWorld physicsWorld, final IShape shape, final BodyDef.BodyType type, final FixtureDef fixtureDef) {
		final float ratio = PhysicsWorld.PIXELS_PER_METER;
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		bodyDef.position.set((shape.getX() + shape.getWidth() / 2) / ratio, (shape.getY() + shape.getHeight() / 2) / ratio);
		bodyDef.angle = (float) Math.toRadians(shape.getRotation());
		final Body body = physicsWorld.world.createBody(bodyDef);

		final PolygonShape box = new PolygonShape();
		box.setAsBox(shape.getWidthScaled() / 2 / ratio, shape.getHeightScaled() / 2 / ratio);
		fixtureDef.shape = box;
		body.createFixture(fixtureDef);
		box.dispose();
		return body;
	}
}
