/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: sounds from assets (the
 * asset must open; it is not decoded). */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {
	private SoundFactory() {
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		Sound sound = new Sound(pAssetPath);
		pSoundManager.add(sound);
		return sound;
	}
}
