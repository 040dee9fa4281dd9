/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: tints particles between two times. */
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier implements IParticleModifier {
	private final float[] fromRGB, toRGB;
	private final float fromTime, toTime;

	public ColorModifier(float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue,
			float pFromTime, float pToTime) {
		fromRGB = new float[] { pFromRed, pFromGreen, pFromBlue };
		toRGB = new float[] { pToRed, pToGreen, pToBlue };
		fromTime = pFromTime;
		toTime = pToTime;
	}
}
