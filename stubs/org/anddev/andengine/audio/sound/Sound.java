/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: a sound effect. It keeps
 * its playing state and loop count; nothing sounds. */
package org.anddev.andengine.audio.sound;

public class Sound {
	private final String assetPath;
	private boolean playing;
	private int loopCount;

	Sound(String pAssetPath) {
		assetPath = pAssetPath;
	}

	public void setLoopCount(int pLoopCount) { loopCount = pLoopCount; }

	public void play() { playing = true; }

	public void stop() { playing = false; }

	@Override
	public String toString() { return "Sound[" + assetPath + (playing ? " playing" : " stopped") + " loops " + loopCount + "]"; }
}
