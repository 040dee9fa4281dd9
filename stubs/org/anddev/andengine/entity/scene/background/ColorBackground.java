/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a plain colour background. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	private final float red, green, blue;

	public ColorBackground(float pRed, float pGreen, float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
	}

	@Override
	public String toString() { return "ColorBackground[" + red + "," + green + "," + blue + "]"; }
}
