/*
 * Plays the level through real touches, keys and sensor events on the Noronha beach, with game
 * time advanced on the main looper. start opens the activity with that beach, field reads private
 * LevelController state by reflection, and rideToMode2 taps to start, dismisses tutorial messages
 * as they appear and paddles while the surfer is in position in mode 1 until the game mode reaches
 * 2, returning the tutorial titles it saw. The tests build on that ride to check steering, the
 * accelerometer path and the pause menu.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.back;
import static br.com.jalrotia.games.surfrock.GameDriver.find;
import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static br.com.jalrotia.games.surfrock.GameDriver.tap;
import static br.com.jalrotia.games.surfrock.GameDriver.touch;
import static br.com.jalrotia.games.surfrock.GameDriver.waitTouchDebounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import br.com.jalrotia.games.surfrock.sound.MusicHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/**
	 * Unlike GameOverTest.level, the tutorial preference is left as stored, so callers must handle
	 * tutorial messages.
	 */
	static LevelController start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelController.class).putExtra("beach_selected", GameOverTest.NORONHA);
		LevelController level = Robolectric.buildActivity(LevelController.class, intent).setup().get();
		play(0.1);
		return level;
	}

	static Object field(LevelController level, String name) throws Exception {
		Field field = LevelController.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(level);
	}

	static boolean continueTutorial(LevelController level, List<String> titles) {
		// A tutorial message is a child scene holding the continue button; its child at index 1 is
		// taken as the title.
		Scene message = level.getEngine().getScene().getChildScene();
		Shape ok = message == null ? null : find(message, "gfx/continue_button.png");
		if (ok != null) {
			titles.add(message.getChild(1).toString());
			tap(level, ok);
		}
		return ok != null;
	}

	static List<String> rideToMode2(LevelController level) throws Exception {
		List<String> titles = new ArrayList<String>();
		Surfer surfer = level.getSurfer();
		waitTouchDebounce();
		tap(level, 400, 240);
		// At most 150 rounds of 0.3 s, 45 s of game time; the asserts after the loop fail the test
		// if mode 2 is never reached.
		for (int i = 0; i < 150 && (Integer) field(level, "gameMode") != 2; i++) {
			// A round that dismissed a message does not also paddle.
			if (!continueTutorial(level, titles) && surfer.isInPosition() && (Integer) field(level, "gameMode") == 1) {
				// Touch down at (600, 100) must put the surfer in the swimming state before the
				// touch is released.
				touch(level, MotionEvent.ACTION_DOWN, 600, 100);
				assertTrue(surfer.isSurferSwimming());
				touch(level, MotionEvent.ACTION_UP, 600, 100);
			}
			play(0.3);
		}
		assertFalse((Boolean) field(level, "gameOver"));
		assertEquals(2, field(level, "gameMode"));
		return titles;
	}

	/** The overlay holds the level until tapped; paddling brings and catches the wave; the analog steers; a swipe snaps. */
	@Test
	public void tapStartsThenPaddlingCatchesTheWaveAndASwipeSnaps() throws Exception {
		LevelController level = start();
		Scene scene = level.getEngine().getScene();
		Sea sea = level.getSea();
		float surferY = level.getSurfer().getSurferSprite().getY();
		// One second with the overlay up must not move the surfer, because the scene ignores
		// updates until the tap.
		play(1);
		assertNotNull(find(scene, "gfx/tap_start.png"));
		assertTrue(scene.isIgnoreUpdate());
		assertEquals(surferY, level.getSurfer().getSurferSprite().getY(), 0);

		List<String> titles = rideToMode2(level);
		assertNull(find(scene, "gfx/tap_start.png"));
		assertTrue(titles.get(0).contains("1. It's time to swim!"));
		assertTrue(sea.getWaveSprite().getY() > 0);
		// The wave sprite has grown to the wave's own scale, and the progress bar, the 150x16
		// rectangle, shows some progress.
		assertEquals(sea.getWaveScaleY(), sea.getWaveSprite().getScaleY(), 0.01);
		assertTrue(((WaveProgessHUD) find(scene, "Rectangle[150.0x16.0")).getPercent() > 0);
		// With the default control, the analog joystick is the level scene's child scene.
		assertTrue(scene.getChildScene() instanceof AnalogOnScreenControl);

		play(1);
		// Holding (144, 298) on the analog control for 0.15 s steers upward, direction y below
		// -0.5.
		touch(level, MotionEvent.ACTION_DOWN, 144, 298);
		play(0.15);
		touch(level, MotionEvent.ACTION_UP, 144, 298);
		assertTrue(level.getSurferDirection().y < -0.5);
		// A swipe down from y 100 to 350 on the right of the screen counts as exactly one snap.
		touch(level, MotionEvent.ACTION_DOWN, 500, 100);
		touch(level, MotionEvent.ACTION_UP, 500, 350);
		assertNotNull(find(scene, "Text[\"Snap: "));
		assertTrue(level.getSnapPoints() > 0);
		assertEquals(1, level.getSnapCount());
	}

	/** With "control" = accelerometer, riding turns the sensor on, tilts steer, the seagull crosses after 10 s. */
	@Test
	public void theAccelerometerSteersTheRideUntilTheSeagullCrosses() throws Exception {
		// Set before start so the level is created with accelerometer control.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("control", "accelerometer").commit();
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		LevelController level = start();
		Scene scene = level.getEngine().getScene();
		Shape wave = level.getSea().getWaveSprite();
		Shape surfer = level.getSurfer().getSurferSprite();
		// No listener exists before riding; reaching mode 2 registers exactly one and adds no
		// analog child scene.
		assertTrue(sensors.getListeners().isEmpty());

		List<String> titles = rideToMode2(level);
		assertNull(scene.getChildScene());
		assertEquals(1, sensors.getListeners().size());
		play(1);
		// With no sensor event yet, the direction's y stays near 0.
		assertEquals(0, level.getSurferDirection().y, 0.01);
		// Tilt x = -2 with gravity on z gives an upward direction, y below -0.3.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { -2, 0, 9.8f }).build());
		play(0.1);
		assertTrue(level.getSurferDirection().y < -0.3);

		for (int i = 0; i < 300 && !level.getSeagull().isShow(); i++) {
			continueTutorial(level, titles);
			// middle is the wave's vertical centre less 56; the tilt sends the surfer up when it
			// is below that line and down when above, for up to 300 rounds of 0.05 s until the
			// seagull shows.
			float middle = wave.getY() + wave.getHeight() - wave.getHeightScaled() / 2 - 56;
			float tilt = surfer.getY() > middle ? -0.8f : 0.8f;
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { tilt, 0, 9.8f }).build());
			play(0.05);
		}
		assertFalse((Boolean) field(level, "gameOver"));
		// The seagull shows at 10 s of elapsed time, and the tube tutorial has been seen by then.
		assertEquals(10, level.getElapsedTime());
		assertTrue(titles.toString().contains("2. Get a Tube!"));
		Shape seagull = find(scene, "gfx/sprite_gaivota.png");
		float x = seagull.getX();
		play(0.5);
		assertTrue(seagull.getX() != x);
	}

	/** Back pauses (pause scene, frozen, music paused), Back or RESUME resumes, QUIT leaves. */
	@Test
	public void backPausesAndResumesAndQuitLeaves() throws Exception {
		LevelController level = start();
		Scene scene = level.getEngine().getScene();
		MusicHandler music = MusicHandler.getInstance();
		waitTouchDebounce();
		tap(level, 400, 240);
		play(1);
		assertTrue(music.isPlaying());

		// Back opens the pause scene, freezes updates and pauses the music; a second of play
		// leaves the surfer still.
		assertTrue(back(level));
		assertNotNull(find(scene.getChildScene(), "gfx/pause_background.png"));
		assertTrue(scene.isIgnoreUpdate());
		assertFalse(music.isPlaying());
		float surferY = level.getSurfer().getSurferSprite().getY();
		play(1);
		assertEquals(surferY, level.getSurfer().getSurferSprite().getY(), 0);

		// A second Back resumes all three, and the surfer moves again within 0.5 s.
		assertTrue(back(level));
		assertNull(scene.getChildScene());
		assertFalse(scene.isIgnoreUpdate());
		assertTrue(music.isPlaying());
		play(0.5);
		assertTrue(level.getSurfer().getSurferSprite().getY() != surferY);

		// Each button tap waits out the debounce, since the previous tap was less than 500 ms
		// earlier.
		back(level);
		waitTouchDebounce();
		tap(level, find(scene.getChildScene(), "gfx/pause_resume_button.png"));
		assertNull(scene.getChildScene());
		assertFalse(scene.isIgnoreUpdate());
		assertTrue(music.isPlaying());

		back(level);
		waitTouchDebounce();
		tap(level, find(scene.getChildScene(), "gfx/pause_quit_button.png"));
		assertTrue(level.isFinishing());
	}
}
