/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the fixed camera. */
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float width, height;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		width = pWidth;
		height = pHeight;
	}

	public float getWidth() { return width; }

	public float getHeight() { return height; }
}
