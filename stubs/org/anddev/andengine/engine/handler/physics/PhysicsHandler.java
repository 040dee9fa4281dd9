/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: moves its entity by a
 * velocity and an acceleration in pixels per second. */
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
	private final Entity entity;
	private float velocityX, velocityY, accelerationY;

	public PhysicsHandler(IEntity pEntity) {
		entity = (Entity) pEntity;
	}

	public void setVelocityX(float pVelocityX) { velocityX = pVelocityX; }

	public float getVelocityY() { return velocityY; }

	public void setVelocityY(float pVelocityY) { velocityY = pVelocityY; }

	public void setAccelerationY(float pAccelerationY) { accelerationY = pAccelerationY; }

	@Override
	public void onUpdate(float pSecondsElapsed) {
		velocityY += accelerationY * pSecondsElapsed;
		if (velocityX != 0 || velocityY != 0) {
			entity.setPosition(entity.getX() + velocityX * pSecondsElapsed, entity.getY() + velocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		velocityX = velocityY = accelerationY = 0;
	}
}
