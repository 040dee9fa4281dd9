/*
 * Follows the launch path. SplashScreen shows a logo scene, and by 3.5 s has switched to a second
 * scene holding the splash image but started nothing. By 9 s in all it is finishing and has
 * started GameMenu. That intent then builds GameMenu, whose scene contents are printed for
 * inspection and must include the play, settings and quit buttons.
 */
package br.com.jalrotia.games.surfrock;

import static br.com.jalrotia.games.surfrock.GameDriver.find;
import static br.com.jalrotia.games.surfrock.GameDriver.play;
import static br.com.jalrotia.games.surfrock.GameDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app starts from its launcher, SplashScreen, and opens GameMenu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsLogoThenSplashThenOpensGameMenu() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Scene logoScene = splash.getEngine().getScene();
		assertNotNull(find(logoScene, "gfx/jalrotia_logo.png"));

		play(3.5);
		Scene splashScene = splash.getEngine().getScene();
		// Compares references: a new Scene object must have replaced the logo scene.
		assertTrue(splashScene != logoScene);
		assertNotNull(find(splashScene, "gfx/splash_surfrock.png"));
		// Nothing may be started while the splash image is still showing.
		assertNull(shadowOf(splash).getNextStartedActivity());

		play(5.5);
		assertTrue(splash.isFinishing());
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameMenu.class.getName(), started.getComponent().getClassName());

		// Built from the splash's own intent, so GameMenu starts as it would on launch.
		ActivityController<GameMenu> menu = Robolectric.buildActivity(GameMenu.class, started).setup();
		play(0.1);
		Scene menuScene = menu.get().getEngine().getScene();
		// Only prints what the menu shows, as a diagnostic aid; nothing here is asserted.
		for (String line : shown(menuScene)) {
			System.out.println("GameMenu shows: " + line);
		}
		assertNotNull(find(menuScene, "gfx/menu_play_button.png"));
		assertNotNull(find(menuScene, "gfx/menu_settings_button.png"));
		assertNotNull(find(menuScene, "gfx/menu_quit_button.png"));
		assertFalse(menu.get().isFinishing());
	}
}
