/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a texture (its size and
 * options are kept; nothing is uploaded). */
package org.anddev.andengine.opengl.texture;

public abstract class Texture {
	private final int width, height;
	private final TextureOptions options;

	protected Texture(int pWidth, int pHeight, TextureOptions pOptions) {
		width = pWidth;
		height = pHeight;
		options = pOptions;
	}

	@Override
	public String toString() { return getClass().getSimpleName() + "[" + width + "x" + height + " " + options + "]"; }
}
