/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: text alignment. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
