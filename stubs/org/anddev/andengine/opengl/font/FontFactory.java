/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: fonts from TTF assets
 * (the default typeface where the asset cannot be loaded as one). */
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public final class FontFactory {
	private FontFactory() {
	}

	public static Font createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias,
			int pColor) {
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(pContext.getAssets(), pAssetPath);
		} catch (RuntimeException e) {
			typeface = Typeface.DEFAULT;
		}
		return new Font(pTexture, typeface, pSize, pAntiAlias, pColor);
	}
}
