/*
 * Checks the level's scoring and ending rules frame by frame instead of through touches. ride sets
 * the surfer sprite's position and direction and calls the private riding-mode step once by
 * reflection, so each call is one frame with a chosen state; riding first creates the surfer body
 * and puts the wave at y = 150, and fly repeats a frame high in the air and then lands at a given
 * angle. The tests read score getters, scene texts, tile indexes and the private gameOver flag.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.find;
import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static br.com.jalrotia.games.surfrock.GameDriver.tap;
import static br.com.jalrotia.games.surfrock.GameDriver.waitTouchDebounce;
import static br.com.jalrotia.games.surfrock.LevelTest.field;
import static br.com.jalrotia.games.surfrock.LevelTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import br.com.jalrotia.games.surfrock.objective.ObjectiveHandler;

import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Method;
import java.util.function.IntPredicate;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	static void ride(LevelController level, float x, float y, double dirX, double dirY) throws Exception {
		level.getSurfer().getSurferSprite().setPosition(x, y);
		level.getSurferDirection().set((float) dirX, (float) dirY);
		// The method is private, so it is opened by reflection and invoked with a new zero Vector2
		// as its argument.
		Method frame = LevelController.class.getDeclaredMethod("doMovementMode2", Vector2.class);
		frame.setAccessible(true);
		frame.invoke(level, new Vector2());
	}

	static LevelController riding() {
		LevelController level = start();
		// Creates the physics body that the seagull contact below reads through getSurferBody.
		level.getSurfer().initSurferBody();
		level.getSea().getWaveSprite().setPosition(0, 150);
		return level;
	}

	static void fly(LevelController level, int ticks, double landing) throws Exception {
		for (int i = 0; i < ticks; i++) {
			// Each frame at y = 0 heading (1, -1) counts as one frame in the air.
			ride(level, 352, 0, 1, -1);
		}
		// Lands at y = 380 with the direction at the landing angle, e.g. PI/4 gives about (0.707,
		// 0.707).
		ride(level, 352, 380, Math.cos(landing), Math.sin(landing));
	}

	static boolean over(LevelController level) throws Exception {
		return (Boolean) field(level, "gameOver");
	}

	/** Rule: the surfer's tile follows the slope (-1 once over, +28 when down) and the paddle stroke per wave position. */
	@Test
	public void surferTilesFollowTheSlopeAndThePaddleStroke() {
		LevelController level = start();
		Surfer surfer = level.getSurfer();
		Sea sea = level.getSea();
		assertEquals(-1, surfer.getTileByTan(true, -0.45, false));
		assertEquals(2, surfer.getTileByTan(false, -0.45, false));
		assertEquals(26, surfer.getTileByTan(false, 0.45, false));
		assertEquals(0, surfer.getTileByTan(false, 0, false));
		assertEquals(14, surfer.getTileByTan(false, Math.PI, false));
		assertEquals(14, surfer.getTileByTan(false, -Math.PI, false));
		// The last flag adds 28 to the -0.45 tile: 2 + 28 = 30.
		assertEquals(30, surfer.getTileByTan(false, -0.45, true));

		AnimatedSprite sprite = surfer.getSurferSprite();
		// Trace: from balance 1 on tile 58, a +1 stroke gives balance 2 and tile 65; a 0 stroke
		// with the flag set moves one tile on, and from 69 it wraps to 63.
		sea.setWaveBalan(1);
		sprite.setCurrentTileIndex(58);
		assertEquals(2, surfer.surferTileSwim(sea, 1, false));
		assertEquals(2, sea.getWaveBalan());
		assertEquals(65, sprite.getCurrentTileIndex());
		surfer.surferTileSwim(sea, 0, true);
		assertEquals(66, sprite.getCurrentTileIndex());
		sprite.setCurrentTileIndex(69);
		surfer.surferTileSwim(sea, 0, true);
		assertEquals(63, sprite.getCurrentTileIndex());
		// Balance 5 on tile 88: +1 gives 6 and tile 91, then -1 gives 5 and tile 84.
		sea.setWaveBalan(5);
		sprite.setCurrentTileIndex(88);
		assertEquals(6, surfer.surferTileSwim(sea, 1, true));
		assertEquals(91, sprite.getCurrentTileIndex());
		assertEquals(5, surfer.surferTileSwim(sea, -1, false));
		assertEquals(84, sprite.getCurrentTileIndex());
	}

	/** Rule: air +5 and tube +6 a frame, snap/cutback by angle and wave direction, banked when over; seagull 500; inclusive objective thresholds. */
	@Test
	public void stuntsScoreByTheFrameAndBankWhenTheyEnd() throws Exception {
		LevelController level = riding();
		Scene scene = level.getScene();
		Surfer surfer = level.getSurfer();
		Seagull seagull = level.getSeagull();

		// 72 air frames give 72 x 5 = 360 air points; without a seagull hit the combined objective
		// stays false.
		fly(level, 72, Math.PI / 4);
		assertFalse(level.isBigAirWithSeagullObjective());
		seagull.show();
		seagull.getSeagullBody().setTransform(surfer.getSurferBody().getPosition(), 0);
		// One physics step with the seagull body on the surfer's position registers the contact
		// worth 500.
		level.getmPhysicsWorld().onUpdate(0.1f);
		assertEquals(500, level.getSeagullPoints());
		assertNotNull(find(scene, "Hit the Seagull: 500"));
		// 69 frames give 345 and leave the combined objective unmet; the 70-frame flight next
		// gives 350 and meets it.
		fly(level, 69, Math.PI / 4);
		assertFalse(level.isBigAirWithSeagullObjective());
		fly(level, 70, Math.PI / 4);
		assertNotNull(find(scene, "Text[\"Air: 350 "));
		assertTrue(level.isBigAirWithSeagullObjective());
		// Air points add every banked flight, 360 + 345 + 350 = 1055, while the biggest stays 360.
		assertEquals(360 + 345 + 350, level.getAirPoints());
		assertEquals(360, level.getBiggestAirPoints());

		level.getSea().getWaveFoanSprite().setPosition(0, 150);
		// Three frames in the tube at x = 252 give 3 x 6 = 18; the frame at x = 500 leaves the
		// tube and banks it.
		for (int i = 0; i < 3; i++) {
			ride(level, 252, 360, 1, 0);
		}
		assertNotNull(find(scene, "Text[\"Tube: 18 "));
		ride(level, 500, 360, 1, 0);
		assertEquals(18, level.getTubePoints());
		assertEquals(18, level.getBiggestTubePoints());

		// A snap frame heading (1, -1) scores 50; the following frame with snap off ends that
		// move.
		surfer.setSurferInSnap(true);
		ride(level, 500, 300, 1, -1);
		assertNotNull(find(scene, "Text[\"Snap: 50 "));
		surfer.setSurferInSnap(false);
		ride(level, 500, 300, 1, 0);
		surfer.setSurferInSnap(true);
		// (-1, -sqrt 3) points up and back, so with this wave the snap scores as a cutback of 66.
		ride(level, 500, 300, -1, -Math.sqrt(3));
		assertNotNull(find(scene, "Text[\"Cutback: 66 "));
		surfer.setSurferInSnap(false);
		ride(level, 500, 300, -1, 0);
		assertFalse(over(level));

		ObjectiveHandler objectives = ObjectiveHandler.getInstance();
		// Each check is tried at the value reached and one above: passing at the exact value and
		// failing above it shows the thresholds are inclusive.
		IntPredicate[] checks = { objectives::performGamePoints, objectives::performAirPoints, objectives::performBiggestAir,
				objectives::performTubePoints, objectives::performBiggestTube, objectives::performSnapPoints, objectives::performSnaps,
				objectives::performCutbackPoints, objectives::performCutbacks, objectives::surfTime };
		// Score 1689 = 500 seagull + 1055 air + 18 tube + 50 snap + 66 cutback; surf time counts
		// as 0 here.
		int[] values = { 500 + 1055 + 18 + 50 + 66, 1055, 360, 18, 18, 50, 1, 66, 1, 0 };
		assertEquals(values[0], level.getScorePoints());
		for (int i = 0; i < checks.length; i++) {
			assertTrue(checks[i].test(values[i]));
			assertFalse(checks[i].test(values[i] + 1));
		}
		assertTrue(objectives.hitTheSeagull());
		assertTrue(objectives.performBigAirHittingSeagull());
	}

	/** Rule: a ride ends hit by the foam, under the wave, on a landing off the mirrored take-off by over 0.5, or wiped out in mode 1. */
	@Test
	public void aRideEndsOnTheFoamUnderTheWaveOnABadLandingOrOnAWipeOut() throws Exception {
		LevelController level = riding();
		Surfer surfer = level.getSurfer();
		AnimatedSprite sprite = surfer.getSurferSprite();
		// Foam at y = 100; each row is x, y, then whether the surfer is hit by the tube and
		// whether it is inside it.
		level.getSea().getWaveFoanSprite().setPosition(0, 100);
		float[][] places = { { 152, 200, 1, 1 }, { 252, 50, 1, 0 }, { 252, 330, 1, 0 }, { 312, 330, 0, 0 }, { 252, 200, 0, 1 }, { 402, 200, 0, 0 } };
		for (float[] place : places) {
			sprite.setPosition(place[0], place[1]);
			assertEquals(place[2] == 1, surfer.isSurferHitTube());
			assertEquals(place[3] == 1, surfer.isSurferInTube());
		}
		// Being under the wave starts exactly at y = 415.
		sprite.setPosition(352, 414);
		assertFalse(surfer.isSurferUnderWave());
		sprite.setPosition(352, 415);
		assertTrue(surfer.isSurferUnderWave());

		// The foam is moved out to x = -512 so it cannot end the landing trials.
		level.getSea().getWaveFoanSprite().setPosition(-512, 150);
		// A landing 0.45 off PI/4 survives and 0.55 off ends the ride, either side of the 0.5
		// limit.
		fly(level, 3, Math.PI / 4 + 0.45);
		assertFalse(over(level));
		fly(level, 3, Math.PI / 4 + 0.55);
		assertTrue(over(level));

		level = riding();
		// A frame at y = 420 is under the wave and ends the ride at once.
		ride(level, 352, 420, 1, 0);
		assertTrue(over(level));
		level = riding();
		level.getSea().getWaveFoanSprite().setPosition(0, 150);
		// With the foam at 150, x = 152 at y = 300 is hit by the foam and ends the ride.
		ride(level, 152, 300, 1, 0);
		assertTrue(over(level));

		// Real play from here: tutorial off, tap to start, 6.5 s to get in position, then a
		// doubled wave scale and up to 10 s for mode 1 to wipe out.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("tutorial", false).commit();
		level = start();
		waitTouchDebounce();
		tap(level, 400, 240);
		play(6.5);
		assertTrue(level.getSurfer().isInPosition());
		level.getSea().setWaveScaleRatio(2);
		for (int i = 0; i < 100 && !over(level); i++) {
			play(0.1);
		}
		assertTrue(over(level));
		// The ride ended while still in mode 1, before the wave was caught.
		assertEquals(1, field(level, "gameMode"));
	}
}
