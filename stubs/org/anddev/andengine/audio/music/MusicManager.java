/* Stand-in for AndEngine GLES1 (org.anddev.andengine), written for Surf Rock from its callers: records loaded music. */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> musics = new ArrayList<>();

	void add(Music pMusic) { musics.add(pMusic); }
}
