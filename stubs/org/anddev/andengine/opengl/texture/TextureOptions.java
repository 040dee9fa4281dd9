/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: texture filtering
 * choices (named only; nothing is filtered). */
package org.anddev.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions("DEFAULT");
	public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

	private final String name;

	private TextureOptions(String pName) {
		name = pName;
	}

	@Override
	public String toString() { return name; }
}
