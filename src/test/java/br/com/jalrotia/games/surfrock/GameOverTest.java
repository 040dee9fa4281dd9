/*
 * Plays the Noronha level to game over and then works the score scene's buttons. Helpers open a
 * level with the tutorial off, ride until the name dialog appears, type a name into it, and read
 * the beach's top-five table straight from the database. The single test runs in order on shared
 * stored state: objective rows set first let the ride clear the beach, the first run stores the
 * only score, the retried run with a blank name must add no row, and the menu afterwards must show
 * the next beach unlocked. The objectives are set back to unmet at the end.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.find;
import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static br.com.jalrotia.games.surfrock.GameDriver.tap;
import static br.com.jalrotia.games.surfrock.GameDriver.waitTouchDebounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.jalrotia.games.surfrock.dao.ScoreDAO;
import br.com.jalrotia.games.surfrock.objective.BaseObjectives;
import br.com.jalrotia.games.surfrock.util.Beachs;

/** Game over checks the objectives, asks a name for the top 5, and the score scene's buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/**
	 * LevelTest.start also uses this fixture, so both classes play the same beach definition; its
	 * id is 4.
	 */
	static final Beach NORONHA = new Beach(Beachs.NORONHA, "Fernando de Noronha (Pernambuco, Brazil)", 4, "landscape_noronha", 1, 324, 317, 1, 5, 2f, 0.6f, 1f, 0.5f, 0.7f, 0f, 4f);

	static LevelController level(Intent intent) {
		// The tutorial preference is turned off before the activity starts so tutorial messages do
		// not interrupt the ride.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("tutorial", false).commit();
		LevelController level = Robolectric.buildActivity(LevelController.class, intent).setup().get();
		// A short idle lets the engine load and run its first frames before any touch.
		play(0.2);
		return level;
	}

	static LevelController level(Beach beach) {
		return level(new Intent(RuntimeEnvironment.getApplication(), LevelController.class).putExtra("beach_selected", beach));
	}

	static AlertDialog wipeOut(LevelController level) throws Exception {
		// Clears the last recorded dialog so the loop waits for a new one, not one left by an
		// earlier run.
		ShadowAlertDialog.reset();
		// The start tap must fall outside the 500 ms debounce window left by earlier taps.
		waitTouchDebounce();
		// The centre tap dismisses the tap-to-start overlay.
		tap(level, 400, 240);
		// At most 400 rounds of 0.15 s, about 60 s of game time plus tap time, waiting for the
		// name dialog.
		for (int i = 0; i < 400 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			// The high tap is sent only once the wave sprite's y has moved past -60; before that
			// the loop just lets time pass.
			if (level.getSea().getWaveSprite().getY() > -60) {
				tap(level, 400, 100);
			}
			play(0.15);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Scene answer(LevelController level, AlertDialog dialog, String name) {
		((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
		// Confirming opens the score scene as a child of the level scene, which is read after a
		// short idle.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play(0.1);
		Scene scores = level.getEngine().getScene().getChildScene();
		// The score background shows that the child scene is the score screen and not another
		// overlay.
		assertNotNull(find(scores, "gfx/sprite_score_background.png"));
		return scores;
	}

	static String top5() {
		ScoreDAO dao = new ScoreDAO(RuntimeEnvironment.getApplication()).open();
		Cursor top = dao.findBeachTop5(Beachs.NORONHA.getID());
		String rows = "";
		while (top.moveToNext()) {
			// Column 1 is read as the name and column 2 as the points, so one row gives
			// "Kelly=1234 " with a trailing space.
			rows += top.getString(1) + "=" + top.getLong(2) + " ";
		}
		top.close();
		dao.close();
		return rows;
	}

	static void objectives(BaseObjectives noronha, boolean... values) {
		// Objectives are numbered from 1, so values[0] goes to objective 1; at least three values
		// must be passed.
		for (int i = 0; i < 3; i++) {
			noronha.updateObjective(i + 1, values[i]);
		}
	}

	@Test
	public void wipeOutAsksNameSavesTop5ClearsBeachAndScoreButtonsAct() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("whensendscore", "never").commit();
		LevelController level = level(NORONHA);
		BaseObjectives noronha = NORONHA.getObjective(level);
		// Only objective 1 is left unmet, so the ride has to meet it for isBeachCleared to hold
		// after the wipe-out.
		objectives(noronha, false, true, true);
		ScoreRulesTest.set(level, "tubePoints", 1);
		AlertDialog dialog = wipeOut(level);
		assertTrue(level.getScorePoints() > 0);
		assertTrue(noronha.isBeachCleared());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("What's your name?"));
		Scene scores = answer(level, dialog, "Kelly");
		// The table holds exactly this one row, so no other Noronha score may be stored when the
		// test begins.
		assertEquals("Kelly=" + level.getScorePoints() + " ", top5());
		assertNotNull(find(scores, "Text[\"1 Kelly\""));
		assertNotNull(find(scores, "Congratulations! New Beach Unlocked!"));

		waitTouchDebounce();
		// Retry finishes this activity and starts a fresh LevelController with the same beach
		// extra, which the second run reuses.
		tap(level, find(scores, "gfx/score_retry_button.png"));
		assertTrue(level.isFinishing());
		Intent retry = shadowOf(level).getNextStartedActivity();
		assertEquals(LevelController.class.getName(), retry.getComponent().getClassName());
		assertEquals(Beachs.NORONHA, ((Beach) retry.getSerializableExtra("beach_selected")).getId());

		level = level(retry);
		// A blank name is answered here; top5 still splits into one entry and the scene lists no
		// second place.
		scores = answer(level, wipeOut(level), " ");
		assertEquals(1, top5().split(" ").length);
		assertNull(find(scores, "Text[\"2 "));
		// The unlock banner is not repeated on the second run.
		assertNull(find(scores, "Congratulations"));
		waitTouchDebounce();
		tap(level, find(scores, "gfx/score_back_button.png"));
		assertTrue(level.isFinishing());
		// Back on the score scene finishes the level without starting another activity.
		assertNull(shadowOf(level).getNextStartedActivity());
		waitTouchDebounce();
		tap(level, find(scores, "gfx/score_online_button.png"));
		Intent online = shadowOf(level).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, online.getAction());
		// The online button opens the scores page with beach_selected=4, Noronha's id, and
		// mobile=1.
		assertEquals("http://www.game-scores.example/scores/?beach_selected=4&mobile=1", online.getDataString());

		GameMenu menu = Robolectric.buildActivity(GameMenu.class).setup().get();
		play(0.1);
		waitTouchDebounce();
		tap(menu, find(menu.getEngine().getScene(), "gfx/menu_play_button.png"));
		Scene map = menu.getEngine().getScene();
		// With Noronha cleared, the next beach on the map shows no padlock.
		tap(menu, find(map, "gfx/arrow_button_right.png"));
		assertFalse(find(map, "gfx/locked.png").isVisible());
		waitTouchDebounce();
		tap(menu, find(map, "gfx/ok_button.png"));
		// OK only shows the wait toast, because the licence check never allowed this install in
		// the test.
		assertEquals("Please wait for license verification", ShadowToast.getTextOfLatestToast());
		// Sets the objective rows back to unmet so later tests see Noronha with nothing met.
		objectives(noronha, false, false, false);
	}
}
