/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a typeface at a size,
 * measured with a Paint (no glyphs are rendered). */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Texture texture;
	private final Paint paint = new Paint();

	public Font(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		texture = pTexture;
		paint.setTypeface(pTypeface);
		paint.setTextSize(pSize);
		paint.setAntiAlias(pAntiAlias);
		paint.setColor(pColor);
	}

	public float getStringWidth(String pText) { return paint.measureText(pText); }

	/** Ascent plus descent, or the size if the Paint reports no metrics. */
	public float getLineHeight() {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float height = metrics.descent - metrics.ascent;
		return height > 0 ? height : paint.getTextSize();
	}
}
