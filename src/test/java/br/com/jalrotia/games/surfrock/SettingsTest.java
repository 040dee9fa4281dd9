/*
 * Checks the Preferences screen and the credits screen. choose() sets a list preference and
 * returns the latest toast; click() clicks a preference and returns the next activity the screen
 * started, or null. The first test starts GameMenu so its music is playing, turns sound off and
 * on, goes through each list value, and follows the Credits and Online scores entries. The second
 * follows the last credits line as the scene scrolls, then checks that a touch closes a fresh
 * credits screen at once.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.find;
import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static br.com.jalrotia.games.surfrock.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.MotionEvent;

import br.com.jalrotia.games.surfrock.sound.MusicHandler;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static String choose(Preferences settings, String key, String value) {
		((ListPreference) settings.findPreference(key)).setValue(value);
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent click(Preferences settings, String key) {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		return shadowOf(settings).getNextStartedActivity();
	}

	// Each setting confirmed by a toast, sound off stops the menu music, Credits and Online scores open.
	@Test
	public void settingsConfirmChangesStopMusicAndOpenCreditsAndScores() {
		// Resets MusicHandler so the isPlaying check reflects only the menu built just below.
		MusicHandler.exit();
		Robolectric.buildActivity(GameMenu.class).setup();
		play(0.1);
		assertTrue(MusicHandler.getInstance().isPlaying());
		Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
		((CheckBoxPreference) settings.findPreference("sound")).setChecked(false);
		assertEquals("Sound disabled", ShadowToast.getTextOfLatestToast());
		// Turning sound off must also stop the music already playing, not only change the setting.
		assertFalse(MusicHandler.getInstance().isPlaying());
		((CheckBoxPreference) settings.findPreference("sound")).setChecked(true);
		assertEquals("Sound enabled", ShadowToast.getTextOfLatestToast());

		assertEquals("Control type: Accelerometer", choose(settings, "control", "accelerometer"));
		assertEquals("Control type: Analogic", choose(settings, "control", "analogic"));
		assertEquals("Analogic position: Right", choose(settings, "control_position", "right"));
		assertEquals("Analogic position: Wave side", choose(settings, "control_position", "wave_side"));
		assertEquals("When send score: Always", choose(settings, "whensendscore", "always"));
		assertEquals("When send score: Never", choose(settings, "whensendscore", "never"));

		assertEquals(CreditsScreen.class.getName(), click(settings, "credits").getComponent().getClassName());
		// Online scores opens a VIEW intent on a web address, not an activity class.
		Intent scores = click(settings, "onlinescores");
		assertEquals(Intent.ACTION_VIEW, scores.getAction());
		assertEquals("http://www.studio.example/surfrock/scores/?mobile=1", scores.getDataString());
	}

	// The credits scroll up and close once passed, or at once on a touch.
	@Test
	public void creditsScrollUpAndCloseWhenPassedOrTouched() {
		CreditsScreen credits = Robolectric.buildActivity(CreditsScreen.class).setup().get();
		play(0.1);
		// The last credits line, found by its text, is the one followed as it scrolls.
		Shape last = find(credits.getEngine().getScene(), "Hope you enjoy it!");
		float y = last.getY();
		play(32.5);
		// After 32.5 s the line has risen more than 1900 units but its bottom edge is still on
		// screen, so the screen must stay open.
		assertTrue(last.getY() < y - 1900);
		assertTrue(last.getY() + last.getHeight() > 0);
		assertFalse(credits.isFinishing());
		play(2);
		// Two seconds later the line has passed and the screen is finishing.
		assertTrue(credits.isFinishing());

		CreditsScreen touched = Robolectric.buildActivity(CreditsScreen.class).setup().get();
		play(0.1);
		// A touch down at the centre closes the screen without waiting for the scroll.
		touch(touched, MotionEvent.ACTION_DOWN, 400, 240);
		assertTrue(touched.isFinishing());
	}
}
