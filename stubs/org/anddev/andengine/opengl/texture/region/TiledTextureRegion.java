/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: an image cut into
 * columns x rows equal tiles, numbered row by row. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends BaseTextureRegion {
	private final int columns, rows;

	public TiledTextureRegion(Texture pTexture, int pWidth, int pHeight, int pTileColumns, int pTileRows, String pAssetPath) {
		super(pTexture, pWidth, pHeight, pAssetPath);
		columns = pTileColumns;
		rows = pTileRows;
	}

	public int getTileWidth() { return getWidth() / columns; }

	public int getTileHeight() { return getHeight() / rows; }

	public int getTileCount() { return columns * rows; }
}
