/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a text entity sized
 * like the rendered string (widest line x number of lines times the font's line height). */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {
	private final Font font;
	private String text;

	public Text(float pX, float pY, Font pFont, String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	/** The alignment only places lines when drawing, so it does not change the size. */
	public Text(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign) {
		super(pX, pY, 0, 0);
		font = pFont;
		setTextValue(pText);
		setScaleCenter(getWidth() / 2, getHeight() / 2);
	}

	public String getText() { return text; }

	void setTextValue(String pText) {
		text = pText;
		String[] lines = pText.split("\n", -1);
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, font.getStringWidth(line));
		}
		setSize(width, lines.length * font.getLineHeight());
	}

	@Override
	public String toString() {
		return "Text[\"" + text + "\" at " + getX() + "," + getY() + (isVisible() ? " visible]" : " hidden]");
	}
}
