/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a sprite background. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground implements IBackground {
	private final Sprite sprite;

	public SpriteBackground(Sprite pSprite) {
		sprite = pSprite;
	}

	@Override
	public String toString() { return "SpriteBackground[" + sprite + "]"; }
}
