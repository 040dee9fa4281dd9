/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: fades particles between two times. */
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	private final float fromAlpha, toAlpha, fromTime, toTime;

	public AlphaModifier(float pFromAlpha, float pToAlpha, float pFromTime, float pToTime) {
		fromAlpha = pFromAlpha;
		toAlpha = pToAlpha;
		fromTime = pFromTime;
		toTime = pToTime;
	}
}
