/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: an easing curve. */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Maps linear progress in [0, 1] to eased progress. */
	float getPercentage(float pLinear);
}
