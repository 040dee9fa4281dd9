/*
 * Robolectric tests of rules beyond one level: beach clearing through objective rows, touch
 * debounce timing and md5 hex formatting, music and sound lookup by id, and the level-unlock
 * profile file. start() builds GameMenu and advances the game 0.1 s through GameDriver.play,
 * giving an activity whose beaches and files exist. The beach test clears every objective row
 * before and after it runs, so it starts from and leaves a known state.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.jalrotia.games.surfrock.objective.BaseObjectives;
import br.com.jalrotia.games.surfrock.sound.Musica;
import br.com.jalrotia.games.surfrock.sound.Som;
import br.com.jalrotia.games.surfrock.util.PlayerProfileManager;
import br.com.jalrotia.games.surfrock.util.Utils;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static GameMenu start() {
		GameMenu menu = Robolectric.buildActivity(GameMenu.class).setup().get();
		play(0.1);
		return menu;
	}

	// Lock rule: a beach is cleared only with all 3 objectives met, each beach over its own rows, in map order.
	@Test
	public void eachBeachClearsOnlyWithItsOwnThreeObjectives() throws Exception {
		GameMenu menu = start();
		// The beach array is private to GameMenu, so it is read by reflection.
		Field field = GameMenu.class.getDeclaredField("beachs");
		field.setAccessible(true);
		Beach[] beachs = (Beach[]) field.get(menu);
		// Each beach owns three consecutive objective ids starting here: beach 0 uses 1–3, beach 1
		// uses 4–6, and so on to beach 7 with 22–24. This table covers eight beaches.
		int[] firstIds = { 1, 4, 7, 10, 13, 16, 19, 22 };
		for (int i = 0; i < beachs.length; i++) {
			setBeach(beachs[i].getObjective(menu), firstIds[i], false, false, false);
		}
		for (int i = 0; i < beachs.length; i++) {
			BaseObjectives objectives = beachs[i].getObjective(menu);
			// Two of three met, the first and third, must not clear the beach.
			setBeach(objectives, firstIds[i], true, false, true);
			assertFalse(objectives.isBeachCleared());
			setBeach(objectives, firstIds[i], true, true, true);
			assertTrue(objectives.isBeachCleared());
			// Later beaches still have all rows false, so clearing beach i must leave every one of
			// them uncleared.
			for (int j = i + 1; j < beachs.length; j++) {
				assertFalse(beachs[j].getObjective(menu).isBeachCleared());
			}
		}
		for (int i = 0; i < beachs.length; i++) {
			setBeach(beachs[i].getObjective(menu), firstIds[i], false, false, false);
		}
	}

	/**
	 * Writes values[0..2] to ids firstId..firstId+2, so it needs at least three values.
	 */
	static void setBeach(BaseObjectives objectives, int firstId, boolean... values) {
		for (int k = 0; k < 3; k++) {
			objectives.updateObjective(firstId + k, values[k]);
		}
	}

	// Utils.checkTouchTime: true first, false within 500 ms (without restarting the wait), true after.
	// Utils.md5 keeps a digest's leading zeros.
	@Test
	public void touchDebounceAcceptsOnlyAfterHalfASecondAndMd5KeepsLeadingZeros() throws Exception {
		assertEquals("0093e898de5cbabdcf7ec27b3636a49c", Utils.md5("Surfer 339"));
		// Lets any earlier touch's window pass, so the first check below starts fresh.
		GameDriver.waitTouchDebounce();
		assertTrue(Utils.checkTouchTime());
		assertFalse(Utils.checkTouchTime());
		Thread.sleep(250);
		assertFalse(Utils.checkTouchTime());
		// Now 600 ms after the first accepted call; had the rejected call at 250 ms restarted the
		// wait, only 350 ms would have passed and this would be false.
		Thread.sleep(350);
		assertTrue(Utils.checkTouchTime());
	}

	// Musica/Som lookups by id: unknown ids give null.
	@Test
	public void musicAndSoundLookUpByIdOrGiveNull() {
		// Ids 9 for music and 2 for sound match no entry, so lookup gives null rather than
		// failing.
		assertNull(Musica.getMusicaByID(9));
		assertEquals("mfx/Beach_Party.ogg", Musica.getMusicaByID(Musica.MUSIC_BEACH_SOUTHWEST).getName());
		assertNull(Som.getSoundByID(2));
		assertEquals("sfx/bird_moan.wav", Som.getSoundByID(Som.SEAGULL_DYING).getPath());
	}

	// PlayerProfileManager: a missing file gives level 1 and is created; one step up at most, kept in the file.
	@Test
	public void profileFileStartsAtOneAndRaisesOneStep() {
		GameMenu menu = start();
		File file = menu.getFileStreamPath("level_settings");
		// The file must already exist after start for the delete to succeed; the new manager then
		// recreates it.
		assertTrue(file.delete());
		PlayerProfileManager profile = new PlayerProfileManager(menu);
		assertEquals(1, profile.unlockedLevelId);
		assertTrue(file.exists());
		profile.increaseUnlockedLevelNumber(5);
		profile.increaseUnlockedLevelNumber(2);
		// After raising to 5 and then 2 the level is 2, so the jump from 1 to 5 was not taken as
		// asked. Reading through a fresh manager proves the value was written to the file.
		assertEquals(2, new PlayerProfileManager(menu).unlockedLevelId);
		assertTrue(profile.isLevelUnlocked(2));
		assertFalse(profile.isLevelUnlocked(3));
	}
}
