/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: records loaded textures. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextureManager {
	private final List<Texture> textures = new ArrayList<>();

	public void loadTextures(Texture... pTextures) {
		Collections.addAll(textures, pTextures);
	}
}
