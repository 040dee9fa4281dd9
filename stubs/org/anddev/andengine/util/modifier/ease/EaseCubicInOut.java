/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: cubic ease in and out. */
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
	private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

	private EaseCubicInOut() {
	}

	public static EaseCubicInOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float pLinear) {
		if (pLinear < 0.5f) {
			return 4 * pLinear * pLinear * pLinear;
		}
		float t = 2 - 2 * pLinear;
		return 1 - t * t * t / 2;
	}
}
