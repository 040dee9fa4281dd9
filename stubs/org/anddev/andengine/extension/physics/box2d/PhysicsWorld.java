/* Stand-in for AndEngine's Box2D extension, written for Surf Rock from its callers: a libGDX World stepped as an update handler. */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

public class PhysicsWorld implements IUpdateHandler {

	/** Pixels in one Box2D metre. */
	static final float PIXELS_PER_METER = 32;
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	final World world;
	private final List<PhysicsConnector> connectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 gravity, final boolean allowSleep) {
		this.world = new World(gravity, allowSleep);
	}

	@Override
	public void onUpdate(final float secondsElapsed) {
		step(secondsElapsed);
	}

	/** One world step, then every connected shape follows its body. */
	void step(final float seconds) {
		this.world.step(seconds, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (final PhysicsConnector connector : this.connectors) {
			connector.update();
		}
	}

	@Override
	public void reset() {
	}

	public void setContactListener(final ContactListener listener) {
		this.world.setContactListener(listener);
	}

	/** The World's own refilled vector: changing it leaves the gravity as it is. */
	public Vector2 getGravity() {
		return this.world.getGravity();
	}

	public void setGravity(final Vector2 gravity) {
		this.world.setGravity(gravity);
	}

	public void registerPhysicsConnector(final PhysicsConnector connector) {
		this.connectors.add(connector);
	}
}
