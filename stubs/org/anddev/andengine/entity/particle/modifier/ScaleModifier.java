/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: scales particles between two times. */
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	private final float fromScaleX, toScaleX, fromScaleY, toScaleY, fromTime, toTime;

	public ScaleModifier(float pFromScale, float pToScale, float pFromTime, float pToTime) {
		this(pFromScale, pToScale, pFromScale, pToScale, pFromTime, pToTime);
	}

	public ScaleModifier(float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY, float pFromTime, float pToTime) {
		fromScaleX = pFromScaleX;
		toScaleX = pToScaleX;
		fromScaleY = pFromScaleY;
		toScaleY = pToScaleY;
		fromTime = pFromTime;
		toTime = pToTime;
	}
}
