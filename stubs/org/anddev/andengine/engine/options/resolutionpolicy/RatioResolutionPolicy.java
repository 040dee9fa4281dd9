/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: keeps the aspect ratio
 * (nothing is drawn, so it only records it). */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float ratio;

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		ratio = pWidthRatio / pHeightRatio;
	}
}
