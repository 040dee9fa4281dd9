/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: particles start at one point. */
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
	private float centerX, centerY;

	public PointParticleEmitter(float pCenterX, float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	public void setCenter(float pCenterX, float pCenterY) {
		centerX = pCenterX;
		centerY = pCenterY;
	}

	@Override
	public String toString() { return "at " + centerX + "," + centerY; }
}
