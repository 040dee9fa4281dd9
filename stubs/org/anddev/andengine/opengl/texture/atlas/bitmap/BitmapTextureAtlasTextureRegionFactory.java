/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: regions from PNG assets.
 * A region is as large as its PNG (read from the file's header; nothing is decoded); a missing asset throws. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTexturePositionX, int pTexturePositionY) {
		int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(pAtlas, size[0], size[1], pAssetPath);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
		int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion(pAtlas, size[0], size[1], pTileColumns, pTileRows, pAssetPath);
	}

	/** Width and height are the big-endian ints at bytes 16..23 of a PNG (in its IHDR chunk). */
	private static int[] readPngSize(Context pContext, String pAssetPath) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
			byte[] head = new byte[16];
			in.readFully(head);
			if (head[1] != 'P' || head[2] != 'N' || head[3] != 'G') {
				throw new IllegalArgumentException("Not a PNG asset: " + pAssetPath);
			}
			return new int[] { in.readInt(), in.readInt() };
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read asset: " + pAssetPath, e);
		}
	}
}
