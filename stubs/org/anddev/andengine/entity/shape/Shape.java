/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: the sized, touchable
 * base of Sprite, AnimatedSprite, Text and Rectangle. Scales about its centre unless told otherwise. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	private final float baseHeight;
	private float width, height;

	protected Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		width = pWidth;
		height = baseHeight = pHeight;
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	@Override
	public float getWidth() { return width; }

	@Override
	public float getHeight() { return height; }

	public float getBaseHeight() { return baseHeight; }

	@Override
	public float getWidthScaled() { return width * getScaleX(); }

	@Override
	public float getHeightScaled() { return height * getScaleY(); }

	public void setWidth(float pWidth) { width = pWidth; }

	protected void setSize(float pWidth, float pHeight) {
		width = pWidth;
		height = pHeight;
	}

	/** Blending only matters when drawing, which the stand-in does not do. */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	/** Hit test on the bounds: position, size and scale (rotation is ignored). */
	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
