/*
 * Runs each mode's on-screen buttons on a fresh DesktopGame. Pause must freeze stateTime, and
 * resume must make it move again. The sound button must flip the static DuckHuntGame.disableSound
 * and store it in preferences, and exit must return to the menu. A restart must then read the
 * stored flag back.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import java.util.function.Supplier;

import org.junit.Test;

/**
 * The pause, sound and exit buttons of each mode.
 */
public class GameControlsTest {

	private static void checkControls(float row, Class<? extends Screen> mode,
			Supplier<Float> stateTime, Supplier<Boolean> paused) throws Exception {
		DesktopGame desktop = new DesktopGame();
		desktop.startMode(row, mode);
		desktop.run(0.5f);

		// (12, 47) is the pause button in camera units; a second tap there resumes the game.
		desktop.tap(12, 47);
		assertTrue(paused.get());
		float frozen = stateTime.get();
		desktop.run(1);
		// The delta is 0: a second of frames while paused must not move stateTime at all.
		assertEquals(frozen, stateTime.get(), 0);
		desktop.tap(12, 47);
		assertFalse(paused.get());
		desktop.run(0.5f);
		assertTrue(stateTime.get() > frozen);

		assertFalse(DuckHuntGame.disableSound);
		desktop.tap(239, 50);
		assertTrue(DuckHuntGame.disableSound);
		assertTrue(Gdx.app.getPreferences("duckhunt-disable-sound").getBoolean("disable-sound"));

		desktop.tap(12, 17);
		// The menu is checked only after one more frame has run.
		desktop.frame();
		assertTrue(desktop.game.getScreen() instanceof MenuScreen);

		// disableSound is static, so clearing it by hand shows that the next start takes its value
		// from the stored preference.
		DuckHuntGame.disableSound = false;
		desktop.start();
		assertTrue(DuckHuntGame.disableSound);
		desktop.startMode(row, mode);
		desktop.tap(239, 50);
		// The same button turns the sound back on.
		assertFalse(DuckHuntGame.disableSound);
	}

	@Test
	public void pauseSoundAndExitWorkInEachMode() throws Exception {
		// Each supplier looks up the screen on every call, so it sees the screen that startMode
		// opened on the current game.
		checkControls(110, GameScreen.class, () -> Screens.getOneDuckGameScreen(null).stateTime,
				() -> Screens.getOneDuckGameScreen(null).paused);
		checkControls(85, TwoDuckGameScreen.class, () -> Screens.getTwoDuckGameScreen(null).stateTime,
				() -> Screens.getTwoDuckGameScreen(null).paused);
		checkControls(60, ClayModeGameScreen.class, () -> Screens.getClayModeGameScreen(null).stateTime,
				() -> Screens.getClayModeGameScreen(null).paused);
	}
}
