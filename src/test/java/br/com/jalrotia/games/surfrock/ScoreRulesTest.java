/*
 * Tests the rules behind game over by writing LevelController's private counters through
 * reflection. Each beach's objectives are checked at and one below their thresholds, taken from
 * the FIELDS and THRESHOLDS tables. ScoreDAO's top-5 query is checked for order and beach
 * filtering. The name dialog is checked for each whensendscore value against a seeded local top 5.
 * The helpers set, values, rows and clear share these tables and are meant to be used in that
 * order: zero and set counters, verify, then read rows.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.find;
import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static br.com.jalrotia.games.surfrock.GameDriver.tap;
import static br.com.jalrotia.games.surfrock.GameDriver.waitTouchDebounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.jalrotia.games.surfrock.dao.ScoreDAO;
import br.com.jalrotia.games.surfrock.entity.Objective;
import br.com.jalrotia.games.surfrock.entity.Score;
import br.com.jalrotia.games.surfrock.objective.*;

/** Rules behind game over: objective checks per beach, the local top 5, when a score asks for a name. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	/**
	 * Picks the reflective setter by the field's declared type; an int value is truncated by the
	 * cast, and any other type is treated as boolean, true only for values above zero.
	 */
	static void set(LevelController level, String name, long value) throws Exception {
		Field f = LevelController.class.getDeclaredField(name);
		f.setAccessible(true);
		if (f.getType() == int.class) {
			f.setInt(level, (int) value);
		} else if (f.getType() == long.class) {
			f.setLong(level, value);
		} else {
			f.setBoolean(level, value > 0);
		}
	}

	/**
	 * The TreeMap sorts rows by id, so the list reads in id order, e.g. "[1, 0, 0]" once only the
	 * first objective is met.
	 */
	static String rows(BaseObjectives objectives) {
		TreeMap<Long, Integer> rows = new TreeMap<Long, Integer>();
		for (Objective o : objectives.getObjectives()) {
			rows.put(o.get_id(), o.getValue());
		}
		return rows.values().toString();
	}

	/**
	 * Sets every row of these objectives back to false.
	 */
	static void clear(BaseObjectives objectives) {
		for (Objective o : objectives.getObjectives()) {
			objectives.updateObjective((int) o.get_id(), false);
		}
	}

	/**
	 * Every counter any threshold touches; values() zeroes all of them first so settings from one
	 * objective do not meet another by accident.
	 */
	static final String[] FIELDS = {"scorePoints", "tubePoints", "airPoints", "snapPoints", "cutbackPoints", "seagullPoints",
			"biggestTubePoints", "biggestAirPoints", "snapCount", "cutbackCount", "elapsedTime", "bigAirWithSeagullObjective"};

	/**
	 * One row per beach, in the order of the objectives array in the test, with three objectives
	 * each. An entry holds the field=minimum pairs, separated by spaces, that together meet that
	 * objective.
	 */
	static final String[][] THRESHOLDS = {
			{"biggestAirPoints=300", "biggestTubePoints=3000", "snapCount=6"},
			{"scorePoints=2000", "cutbackPoints=1", "seagullPoints=1"},
			{"tubePoints=5000", "airPoints=1000", "elapsedTime=30"},
			{"tubePoints=1", "airPoints=1", "snapPoints=1"},
			{"biggestTubePoints=1 biggestAirPoints=1 snapPoints=1", "scorePoints=6000", "elapsedTime=40"},
			{"biggestTubePoints=1 biggestAirPoints=1 snapPoints=1 cutbackPoints=1", "bigAirWithSeagullObjective=1", "elapsedTime=50"},
			{"scorePoints=10000", "cutbackPoints=1 snapPoints=1 tubePoints=3000", "tubePoints=5000 airPoints=1000"},
			{"elapsedTime=60", "scorePoints=12000", "tubePoints=8000 cutbackCount=5 snapCount=3"}};

	/**
	 * Zeroes all FIELDS, then sets the listed pairs, giving the field named by lower one less.
	 * E.g. "tubePoints=5000 airPoints=1000" with lower "airPoints" sets 5000 and 999. An empty
	 * lower leaves every field at its threshold.
	 */
	static void values(LevelController level, String values, String lower) throws Exception {
		for (String field : FIELDS) {
			set(level, field, 0);
		}
		for (String pair : values.split(" ")) {
			String[] kv = pair.split("=");
			set(level, kv[0], Long.parseLong(kv[1]) - (kv[0].equals(lower) ? 1 : 0));
		}
	}

	/** Rule: each beach's objective marks exactly its own row at its thresholds, and the beach clears with all 3. */
	@Test
	public void objectivesMarkTheirRowAtTheirThresholds() throws Exception {
		LevelController level = GameOverTest.level(GameOverTest.NORONHA);
		BaseObjectives[] beaches = {CaliforniaObjectives.getInstance(level), MentawaiObjectives.getInstance(level),
				TeahupooObjectives.getInstance(level), NoronhaObjectives.getInstance(level), PipelineObjectives.getInstance(level),
				BellsBeachObjectives.getInstance(level), JeffreysBayObjectives.getInstance(level), new SouthWestObjectives(level)};
		for (int b = 0; b < beaches.length; b++) {
			BaseObjectives objectives = beaches[b];
			clear(objectives);
			String[] met = {"0", "0", "0"};
			// For objective k, each of its fields in turn sits one below while the rest sit at
			// threshold, and the rows must stay unchanged, proving every minimum is needed. Then
			// all at threshold must mark row k.
			for (int k = 0; k < 3; k++) {
				for (String pair : THRESHOLDS[b][k].split(" ")) {
					values(level, THRESHOLDS[b][k], pair.split("=")[0]);
					objectives.verifyObjectives();
					assertEquals(b + " " + pair + " - 1", "[" + String.join(", ", met) + "]", rows(objectives));
				}
				values(level, THRESHOLDS[b][k], "");
				objectives.verifyObjectives();
				met[k] = "1";
				assertEquals(b + " " + THRESHOLDS[b][k], "[" + String.join(", ", met) + "]", rows(objectives));
				// The beach clears only once the third objective is met, never after the first or
				// second.
				assertEquals(k == 2, objectives.isBeachCleared());
			}
			clear(objectives);
		}
	}

	/** Rule: findBeachTop5 gives the beach's 5 best scores, highest first. */
	@Test
	public void top5IsTheBeachsBestFiveHighestFirst() {
		ScoreDAO dao = new ScoreDAO(RuntimeEnvironment.getApplication()).open();
		// Seven unsorted scores at beach 6: the expected top five are 1000, 999, 300, 100 and 90,
		// dropping 7 and 5. Beach 7's higher 5000 must not appear.
		long[] points = {90, 1000, 5, 999, 300, 7, 100};
		for (long p : points) {
			dao.insert(new Score(6, "bells" + p, p));
		}
		dao.insert(new Score(7, "jbay", 5000));
		Cursor top = dao.findBeachTop5(6);
		StringBuilder shown = new StringBuilder();
		while (top.moveToNext()) {
			// Column 1 is read as the name and column 2 as the points.
			shown.append(top.getString(1)).append('=').append(top.getLong(2)).append(' ');
		}
		top.close();
		dao.close();
		assertEquals("bells1000=1000 bells999=999 bells300=300 bells100=100 bells90=90 ", shown.toString());
	}

	/** Rule: whensendscore and the top 5 decide whether the game over asks a name, to save locally and/or online. */
	@Test
	public void whenSendScoreDecidesTheNameDialog() throws Exception {
		ScoreDAO dao = new ScoreDAO(RuntimeEnvironment.getApplication()).open();
		// Seeds beach 4 with 100, 200, 300, 400 and 500, a full top 5 whose lowest is 100. So 600
		// enters it, while 100, only tying the lowest, does not.
		for (int p = 100; p <= 500; p += 100) {
			dao.insert(new Score(4, "s" + p, p));
		}
		dao.close();
		String top = " points, entering in the TOP 5 local rank";
		// Each case gives preference, score and expected dialog text, or null for none. At 600,
		// "local" asks the name for top 5 and Online Scores and "never" for top 5 only. At 100,
		// "always" still asks for Online Scores, while "local" and "never" show no dialog but the
		// score background.
		String[][] cases = {
				{"local", "600", "Awesome dude! You just made 600" + top + " and Online Scores. What's your name?"},
				{"never", "600", "Awesome dude! You just made 600" + top + ". What's your name?"},
				{"always", "100", "You just made 100 points, entering in Online Scores. What's your name?"},
				{"local", "100", null},
				{"never", "100", null}};
		for (String[] c : cases) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("whensendscore", c[0]).commit();
			// Clears earlier dialogs so a null from getLatestAlertDialog means this case showed
			// none.
			ShadowAlertDialog.reset();
			LevelController level = GameOverTest.level(GameOverTest.NORONHA);
			// Waits out the touch debounce so the tap at (400, 240) is not dropped before the
			// forced game over.
			waitTouchDebounce();
			tap(level, 400, 240);
			set(level, "scorePoints", Long.parseLong(c[1]));
			set(level, "gameOver", 1);
			// Gives the game over 6 s to show either the dialog or the score screen before
			// checking.
			play(6);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (c[2] == null) {
				assertNull(c[0], dialog);
				assertNotNull(c[0], find(level.getEngine().getScene().getChildScene(), "gfx/sprite_score_background.png"));
			} else {
				assertEquals(c[2], shadowOf(dialog).getMessage().toString());
			}
		}
	}
}
