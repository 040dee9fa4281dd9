/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a random start velocity. */
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer implements IParticleInitializer {
	private final float minVelocityX, maxVelocityX;
	private float minVelocityY, maxVelocityY;

	public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		minVelocityX = pMinVelocityX;
		maxVelocityX = pMaxVelocityX;
		setVelocityY(pMinVelocityY, pMaxVelocityY);
	}

	public void setVelocityY(float pMinVelocityY, float pMaxVelocityY) {
		minVelocityY = pMinVelocityY;
		maxVelocityY = pMaxVelocityY;
	}
}
