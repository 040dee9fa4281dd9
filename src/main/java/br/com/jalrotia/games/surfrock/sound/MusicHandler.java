/*
 * Plays one looping background track from assets, but only when the "sound" preference is on,
 * which it is by default. Each play call builds a new Music and keeps it in the single field.
 * resume, pause and stop act on that last track and ignore their Musica argument. exit drops the
 * singleton, so the next getInstance starts with no track.
 */
package br.com.jalrotia.games.surfrock.sound;

import android.preference.PreferenceManager;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MusicHandler {

	private static MusicHandler instance;
	private Music music;
	
	private MusicHandler(){}
	
	public static MusicHandler getInstance(){
		if(instance == null){
			instance = new MusicHandler();
		}
		return instance;
	}
	
	public void play(Musica musica,BaseGameActivity context){
		boolean soundEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound", true);
		if(soundEnabled){
			try{
				// Any failure, including a null musica, is caught and printed, and the field keeps
				// its previous track.
				music = MusicFactory.createMusicFromAsset(context.getEngine().getMusicManager(),context, musica.getName());
				music.setLooping(true);
				music.play();
			}catch  (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void resume(Musica musica){
		if(music != null && !music.isPlaying()){
			music.resume();
		}
	}
	
	public void pause(Musica musica){
		if(music != null && music.isPlaying()){
			music.pause();
		}
	}
	
	public void stop(Musica musica){
		if(music != null && music.isPlaying()){
			music.stop();
		}
	}
	
	public static void exit(){
		instance = null;
	}
	
	public boolean isPlaying(){
		return music != null && music.isPlaying();
	}
}
