/*
 * Checks that a game over sends the score online when whensendscore is "always". A local
 * ScoreServer listens on a free port, and the game is pointed at it through the
 * surfrock.scoreserver system property. A NORONHA level is then wiped out and its name dialog
 * answered. The test polls the records file for the one request line, splits it into form fields
 * and checks the beach id, points, name, lite flag, date window and the four md5 validators. The
 * finally block removes the property, the server and the file so no other test sees them.
 */
package br.com.jalrotia.games.surfrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.jalrotia.games.surfrock.util.Utils;
import scoreserver.ScoreServer;

/** A game over with "whensendscore"="always" sends the named score and its validators to the score server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScoreTest {

	@Test
	public void gameOverSendsScoreWithValidators() throws Exception {
		File records = File.createTempFile("scores", ".txt");
		// Port 0 lets the system pick any free port, and the address below reads back the one
		// chosen.
		HttpServer server = ScoreServer.start(0, records);
		System.setProperty("surfrock.scoreserver", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("whensendscore", "always").commit();
			LevelController level = GameOverTest.level(GameOverTest.NORONHA);
			// Taken in whole seconds before the game over, so the sent date must fall between this
			// and the time after the line is read.
			long now = System.currentTimeMillis() / 1000;
			GameOverTest.answer(level, GameOverTest.wipeOut(level), "Kelly & Slater");
			List<String> lines = Files.readAllLines(records.toPath());
			// Waits at most 100 × 100 ms = 10 s, stopping at the first read that finds a line.
			for (int i = 0; i < 100 && lines.isEmpty(); i++) {
				Thread.sleep(100);
				lines = Files.readAllLines(records.toPath());
			}
			assertEquals(1, lines.size());
			Map<String, String> sent = new HashMap<String, String>();
			// Parsed as a form body: fields split on "&" and each value URL-decoded, so the
			// encoded "&" inside the name stays in its value instead of splitting the line.
			for (String field : lines.get(0).split("&")) {
				String[] kv = field.split("=");
				sent.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			assertEquals("4", sent.get("id_beach"));
			assertEquals(String.valueOf(level.getScorePoints()), sent.get("points"));
			assertEquals("Kelly & Slater", sent.get("name"));
			assertEquals("0", sent.get("lite"));
			long date = Long.parseLong(sent.get("date"));
			assertTrue(date >= now && date <= System.currentTimeMillis() / 1000);
			// The beach validator hashes the id_beach value while the others hash their own field;
			// the key is the assertion message, so a failure names which validator differed.
			for (String key : new String[] {"beach", "points", "name", "date"}) {
				assertEquals(key, Utils.md5("SECURITY_TOKEN_PLACEHOLDER" + sent.get(key.equals("beach") ? "id_beach" : key)), sent.get(key + "_validator"));
			}
		} finally {
			System.clearProperty("surfrock.scoreserver");
			server.stop(0);
			records.delete();
		}
	}
}
