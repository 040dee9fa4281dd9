/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a part of a texture
 * holding one asset image. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public abstract class BaseTextureRegion {
	private final Texture texture;
	private final int width, height;
	private final String assetPath;

	protected BaseTextureRegion(Texture pTexture, int pWidth, int pHeight, String pAssetPath) {
		texture = pTexture;
		width = pWidth;
		height = pHeight;
		assetPath = pAssetPath;
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	@Override
	public String toString() { return assetPath; }
}
