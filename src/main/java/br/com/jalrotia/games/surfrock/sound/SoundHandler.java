/*
 * Keeps the loaded sound effects in a map keyed by Som id. The constructor loads both effects
 * through LevelController's engine, so the first getInstance call needs that controller running.
 * dispose drops the singleton, and the next getInstance reloads the sounds. play honours the
 * "sound" preference, while stop does not check it.
 */
package br.com.jalrotia.games.surfrock.sound;

import android.preference.PreferenceManager;

import br.com.jalrotia.games.surfrock.LevelController;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class SoundHandler {

	private static SoundHandler instance;
	
	private Map<Integer,Sound> mapSound = new HashMap<Integer,Sound>();
	
	/**
	 * If the second load throws, the first sound stays in the map. play and stop then skip the
	 * missing id, because lookup returns null.
	 */
	private SoundHandler(){
		try {
            mapSound.put(Som.getSoundByID(Som.SEAGULL).getId(), SoundFactory.createSoundFromAsset(LevelController.getInstance().getEngine().getSoundManager(),LevelController.getInstance(),Som.getSoundByID(Som.SEAGULL).getPath()));
            mapSound.put(Som.getSoundByID(Som.SEAGULL_DYING).getId(), SoundFactory.createSoundFromAsset(LevelController.getInstance().getEngine().getSoundManager(),LevelController.getInstance(),Som.getSoundByID(Som.SEAGULL_DYING).getPath()));
       } catch (Exception e) {
             e.printStackTrace();
       }
	}

	public static SoundHandler getInstance(){
		if(instance == null){
			instance = new SoundHandler();
		}
		return instance;
	}
	
	public static void dispose(){
		instance = null;
	}
	
	/**
	 * Uses a loop count of 1.
	 */
	public void play(Som som){
		play(som,1);
	}
	
	public void play(Som som, int loopCount){
		// The preference is read on every call, so toggling it takes effect at once.
		boolean soundEnabled = PreferenceManager.getDefaultSharedPreferences(LevelController.getInstance()).getBoolean("sound", true);
		if(soundEnabled){
			Sound sound = mapSound.get(som.getId());
			if(sound != null){
				sound.setLoopCount(loopCount);
				sound.play();
			}
		}
	}
	
	public void stop(Som som){
		Sound sound = mapSound.get(som.getId());
		if(sound != null){
			sound.stop();
		}
	}
	
	/**
	 * Stops every loaded sound, whether or not it is playing.
	 */
	public void stop(){
		for(Map.Entry<Integer, Sound> entry : mapSound.entrySet()){
			entry.getValue().stop();
		}
	}

}
