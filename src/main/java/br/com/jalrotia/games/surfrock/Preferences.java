/*
 * Settings screen built from the preferences XML resource. It wires two entries as buttons, one
 * opening the credits activity and one opening the online scores page in a browser. While resumed,
 * it listens for preference changes. Turning sound off stops the menu music through the shared
 * music handler, and every handled key shows a toast confirming its new value.
 */
package br.com.jalrotia.games.surfrock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import br.com.jalrotia.games.surfrock.sound.MusicHandler;
import br.com.jalrotia.games.surfrock.sound.Musica;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The toast is shown before super.onCreate runs.
		Toast.makeText(this, "Released by example_user", Toast.LENGTH_LONG).show();

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		
		// These keys must match entries declared in the preferences resource.
		Preference prefCredits = findPreference("credits");
		prefCredits.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
		    public boolean onPreferenceClick(Preference preference) {
		    	Intent intentMenu = new Intent(Preferences.this, CreditsScreen.class);
				startActivity(intentMenu);
		        return true;
		    }
		});
		
		Preference prefOnlineScores = findPreference("onlinescores");
		prefOnlineScores.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
		    public boolean onPreferenceClick(Preference preference) {
		    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/surfrock/scores/?mobile=1"));
				startActivity(browserIntent);
				
		        return true;
		    }
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Set up a listener for key changes
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
				
		// Unregister the listener for key changes
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Keys other than the four handled here are ignored.
		if(key.equals("sound")) { 
			// Unset defaults to enabled. Disabling stops the menu music through the shared
			// handler. Enabling only shows a toast and does not restart it.
			boolean value = sharedPreferences.getBoolean(key, true);
			if(!value) {
				MusicHandler musicHandler = MusicHandler.getInstance();
				musicHandler.stop(Musica.getMusicaByID(Musica.MUSIC_GAME_MENU));
				
				Toast.makeText(this, "Sound disabled", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Sound enabled", Toast.LENGTH_SHORT).show();
			}
		} else if(key.equals("control")) {
			// Unset defaults to analogic. Any value other than analogic is reported as
			// accelerometer.
			String value = sharedPreferences.getString(key, "analogic");
			
			if(value.equals("analogic")) {
				Toast.makeText(this, "Control type: Analogic", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Control type: Accelerometer", Toast.LENGTH_SHORT).show();
			}
		} else if(key.equals("control_position")) {
			// Unset defaults to left. Any value other than left or right is reported as wave side.
			String value = sharedPreferences.getString(key, "left");
			
			if(value.equals("left")) {
				Toast.makeText(this, "Analogic position: Left", Toast.LENGTH_SHORT).show();
			} else if(value.equals("right")) {
				Toast.makeText(this, "Analogic position: Right", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Analogic position: Wave side", Toast.LENGTH_SHORT).show();
			}
		} else if(key.equals("whensendscore")) {
			// Unset defaults to local. Any value other than local or always is reported as never.
			String value = sharedPreferences.getString(key, "local");
			
			if(value.equals("local")) {
				Toast.makeText(this, "When send score: When enter in local TOP 5", Toast.LENGTH_SHORT).show();
			} else if(value.equals("always")) {
				Toast.makeText(this, "When send score: Always", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "When send score: Never", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
