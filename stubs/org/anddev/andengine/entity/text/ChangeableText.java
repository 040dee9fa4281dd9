/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: text that can change,
 * holding at most as many characters as its initial text (longer text is cut). */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	private final int capacity;

	public ChangeableText(float pX, float pY, Font pFont, String pText) {
		super(pX, pY, pFont, pText);
		capacity = pText.length();
	}

	public void setText(String pText) {
		setTextValue(pText.length() > capacity ? pText.substring(0, capacity) : pText);
	}
}
