/* Stand-in for AndEngine's Box2D extension, written for Surf Rock from its callers: steps the world at a fixed rate. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {

	private final float stepLength;
	private float pendingSeconds;

	public FixedStepPhysicsWorld(final int stepsPerSecond, final Vector2 gravity, final boolean allowSleep) {
		super(gravity, allowSleep);
		this.stepLength = 1f / stepsPerSecond;
	}

	@Override
	public void onUpdate(final float secondsElapsed) {
		this.pendingSeconds += secondsElapsed;
		while (this.pendingSeconds >= this.stepLength) {
			step(this.stepLength);
			this.pendingSeconds -= this.stepLength;
		}
	}
}
