/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a music track. It keeps
 * its playing, paused and looping state; nothing sounds. */
package org.anddev.andengine.audio.music;

public class Music {
	private final String assetPath;
	private boolean playing, paused, looping;

	Music(String pAssetPath) {
		assetPath = pAssetPath;
	}

	public void setLooping(boolean pLooping) { looping = pLooping; }

	public boolean isPlaying() { return playing; }

	public void play() {
		playing = true;
		paused = false;
	}

	public void resume() {
		if (paused) {
			play();
		}
	}

	public void pause() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public void stop() { playing = paused = false; }

	@Override
	public String toString() {
		return "Music[" + assetPath + (playing ? " playing" : paused ? " paused" : " stopped") + (looping ? " looping]" : "]");
	}
}
