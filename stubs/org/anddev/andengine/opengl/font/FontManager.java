/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: records loaded fonts. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FontManager {
	private final List<Font> fonts = new ArrayList<>();

	public void loadFonts(Font... pFonts) {
		Collections.addAll(fonts, pFonts);
	}
}
