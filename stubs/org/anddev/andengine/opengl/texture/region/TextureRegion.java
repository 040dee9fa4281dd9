/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a single-image region. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(Texture pTexture, int pWidth, int pHeight, String pAssetPath) {
		super(pTexture, pWidth, pHeight, pAssetPath);
	}
}
