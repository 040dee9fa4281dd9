/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: records loaded sounds. */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private final List<Sound> sounds = new ArrayList<>();

	void add(Sound pSound) { sounds.add(pSound); }
}
