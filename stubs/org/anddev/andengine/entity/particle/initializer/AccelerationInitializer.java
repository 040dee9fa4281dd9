/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a start acceleration. */
package org.anddev.andengine.entity.particle.initializer;

public class AccelerationInitializer implements IParticleInitializer {
	private final float accelerationX, accelerationY;

	public AccelerationInitializer(float pAccelerationX, float pAccelerationY) {
		accelerationX = pAccelerationX;
		accelerationY = pAccelerationY;
	}
}
