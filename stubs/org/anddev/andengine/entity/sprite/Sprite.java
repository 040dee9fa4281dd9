/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a sprite showing one
 * texture region (sized like the region unless given a size). */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
	private final TextureRegion textureRegion;

	public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		textureRegion = pTextureRegion;
	}

	@Override
	public String toString() {
		return "Sprite[" + textureRegion + " at " + getX() + "," + getY() + (isVisible() ? " visible]" : " hidden]");
	}
}
