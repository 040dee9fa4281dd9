/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a plain coloured rectangle. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Rectangle extends Shape {
	public Rectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public String toString() {
		return "Rectangle[" + getWidth() + "x" + getHeight() + " at " + getX() + "," + getY() + (isVisible() ? " visible]" : " hidden]");
	}
}
