/*
 * Drives the main menu and beach map through taps and keys. start calls MusicHandler.exit before
 * each new menu, openMap taps PLAY and returns the map scene, beachName takes the text drawn at y
 * = 5, and marks turns the visible objective icons at x 220 into an X or V per objective.
 * Objective rows are written through the beach objective singletons and set back to unmet at the
 * end of the test that changed them.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.back;
import static br.com.jalrotia.games.surfrock.GameDriver.find;
import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static br.com.jalrotia.games.surfrock.GameDriver.shown;
import static br.com.jalrotia.games.surfrock.GameDriver.tap;
import static br.com.jalrotia.games.surfrock.GameDriver.waitTouchDebounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import br.com.jalrotia.games.surfrock.objective.BaseObjectives;
import br.com.jalrotia.games.surfrock.objective.MentawaiObjectives;
import br.com.jalrotia.games.surfrock.objective.NoronhaObjectives;
import br.com.jalrotia.games.surfrock.sound.MusicHandler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static ActivityController<GameMenu> start() {
		// Called before each new menu; tests fetch MusicHandler.getInstance again after each
		// start.
		MusicHandler.exit();
		ActivityController<GameMenu> menu = Robolectric.buildActivity(GameMenu.class).setup();
		play(0.1);
		return menu;
	}

	static Scene openMap(GameMenu menu) throws InterruptedException {
		waitTouchDebounce();
		tap(menu, find(menu.getEngine().getScene(), "gfx/menu_play_button.png"));
		return menu.getEngine().getScene();
	}

	static String beachName(Scene map) {
		for (int i = 0; i < map.getChildCount(); i++) {
			// The first Text child at y = 5 is taken as the beach name; null if there is none.
			if (map.getChild(i) instanceof Text && ((Text) map.getChild(i)).getY() == 5) {
				return ((Text) map.getChild(i)).getText();
			}
		}
		return null;
	}

	static String marks(Scene map) {
		String marks = "";
		for (String line : shown(map)) {
			// Shown lines keep scene order, so "XVX" means objective 1 unmet, 2 met and 3 unmet.
			marks += line.contains("gfx/redx.png at 220") ? "X" : line.contains("gfx/greenv.png at 220") ? "V" : "";
		}
		return marks;
	}

	static void setObjectives(BaseObjectives beach, int first, boolean... values) {
		for (int i = 0; i < values.length; i++) {
			// first is the number of the first objective written, e.g. 4 for Mentawai's three.
			beach.updateObjective(first + i, values[i]);
		}
	}

	// Menu music, PLAY to the map and Back, SETTINGS, QUIT, Back on the menu.
	@Test
	public void menuOpensMapAndSettingsQuitsAndBacksOut() throws Exception {
		GameMenu menu = start().get();
		MusicHandler music = MusicHandler.getInstance();
		assertTrue(music.isPlaying());
		Scene menuScene = menu.getEngine().getScene();
		assertNotNull(find(openMap(menu), "gfx/mapa_mundi.png"));
		// Back from the map returns to the same menu scene instance, with the music still on and
		// the menu not finishing.
		assertTrue(back(menu));
		assertSame(menuScene, menu.getEngine().getScene());
		assertTrue(music.isPlaying());
		assertFalse(menu.isFinishing());

		waitTouchDebounce();
		tap(menu, find(menuScene, "gfx/menu_settings_button.png"));
		// SETTINGS starts the Preferences activity.
		assertEquals(Preferences.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		waitTouchDebounce();
		tap(menu, find(menuScene, "gfx/menu_quit_button.png"));
		// QUIT stops the music and finishes the menu.
		assertFalse(music.isPlaying());
		assertTrue(menu.isFinishing());

		GameMenu other = start().get();
		music = MusicHandler.getInstance();
		assertTrue(music.isPlaying());
		// Back is sent as a down and an up key event; together they stop the music and finish the
		// menu.
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(music.isPlaying());
		assertTrue(other.isFinishing());
	}

	// The map walks the 8 beaches with their objectives, marker and padlock.
	@Test
	public void mapWalksBeachesWithObjectivesMarkerAndLock() throws Exception {
		ActivityController<GameMenu> controller = start();
		GameMenu menu = controller.get();
		Scene map = openMap(menu);
		assertEquals("Fernando de Noronha (Pernambuco, Brazil)", beachName(map));
		assertEquals("Sprite[gfx/bola_laranja.png at 314.0,307.0 visible]", find(map, "gfx/bola_laranja.png").toString());
		BaseObjectives noronha = NoronhaObjectives.getInstance(menu);
		BaseObjectives mentawai = MentawaiObjectives.getInstance(menu);
		// Noronha has only objective 2 met and Mentawai all three; pause and resume make the map
		// show them again, giving XVX.
		setObjectives(noronha, 1, false, true, false);
		setObjectives(mentawai, 4, true, true, true);
		controller.pause().resume();
		play(0.1);
		assertEquals("XVX", marks(map));
		assertNotNull(find(map, "Text[\"Perform an air\" at 260.0"));

		tap(menu, find(map, "gfx/arrow_button_right.png"));
		assertEquals("Mentawai (West Sumatera, Indonesia)", beachName(map));
		assertTrue(find(map, "gfx/locked.png").isVisible());
		// OK on the padlocked beach shows no toast and starts nothing.
		int toasts = ShadowToast.shownToastCount();
		waitTouchDebounce();
		tap(menu, find(map, "gfx/ok_button.png"));
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertNull(shadowOf(menu).getNextStartedActivity());

		// With all three Noronha objectives met, Mentawai, one step right of Noronha, shows no
		// padlock.
		setObjectives(noronha, 1, true, true, true);
		tap(menu, find(map, "gfx/arrow_button_left.png"));
		assertFalse(find(map, "gfx/locked.png").isVisible());
		Set<String> names = new HashSet<String>(Arrays.asList(beachName(map)));
		// Eight right taps from Noronha give eight distinct names and end on France, so the last
		// tap does not move past the final beach.
		for (int i = 0; i < 8; i++) {
			tap(menu, find(map, "gfx/arrow_button_right.png"));
			names.add(beachName(map));
			if (i == 0) {
				assertFalse(find(map, "gfx/locked.png").isVisible());
			}
		}
		assertEquals(8, names.size());
		assertEquals("South West coast (France)", beachName(map));
		assertEquals("Sprite[gfx/bola_laranja.png at 370.0,222.0 visible]", find(map, "gfx/bola_laranja.png").toString());
		setObjectives(noronha, 1, false, false, false);
		setObjectives(mentawai, 4, false, false, false);
	}

	// The licence refusal shows Buy/Quit, and Play waits for the licence.
	@Test
	public void licenceRefusalShowsDialogAndPlayWaits() throws Exception {
		GameMenu menu = start().get();
		// The licence check at menu start is refused in this environment, so the unlicensed dialog
		// is already showing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(menu.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle());
		assertEquals(menu.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage());
		assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		Scene map = openMap(menu);
		// Noronha has no padlock, but OK still only shows the wait toast and starts no level while
		// the licence is unchecked.
		assertFalse(find(map, "gfx/locked.png").isVisible());
		waitTouchDebounce();
		tap(menu, find(map, "gfx/ok_button.png"));
		assertEquals("Please wait for license verification", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
		// Quit finishes this menu; Buy on a second menu opens the store page for the package and
		// finishes too.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		play(0.05);
		assertTrue(menu.isFinishing());

		GameMenu other = start().get();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		play(0.05);
		Intent store = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=br.com.jalrotia.games.surfrock", store.getDataString());
		assertTrue(other.isFinishing());
	}
}
