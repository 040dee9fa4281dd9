/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: music from assets (the
 * asset must open; it is not decoded). */
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
	private MusicFactory() {
	}

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		Music music = new Music(pAssetPath);
		pMusicManager.add(music);
		return music;
	}
}
