/*
 * Checks the menu by replacing its private batcher with a Mockito spy through reflection and
 * verifying draw calls at exact positions, together with the screen the game ends on and which
 * services were called. The spy must be put in place after the menu exists and before the frame
 * being checked.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Field;

import org.junit.Test;

public class MenuScreenTest {

	/**
	 * The field name must match the one in MenuScreen; if the field is renamed, getDeclaredField
	 * throws NoSuchFieldException.
	 */
	private static SpriteBatch spyBatch(MenuScreen menu) throws Exception {
		Field field = MenuScreen.class.getDeclaredField("batcher");
		field.setAccessible(true);
		SpriteBatch batch = spy((SpriteBatch) field.get(menu));
		field.set(menu, batch);
		return batch;
	}

	@Test
	public void showsTheStoredTopScore() throws Exception {
		DesktopGame desktop = new DesktopGame();
		Preferences prefs = Gdx.app.getPreferences("duckhunt-top-score");
		prefs.putString("top-score", "4500");
		prefs.flush();
		// start builds a new game whose menu reads the score just flushed; start also clears the
		// cached preferences, so the file is read again.
		desktop.start();
		SpriteBatch batch = spyBatch((MenuScreen) desktop.game.getScreen());

		desktop.frame();

		// The digits are drawn 8 units apart from x 154 at y 49: 4500 draws 4, 5, 0 and 0 at 154,
		// 162, 170 and 178.
		verify(batch).draw(Assets.greenNumbers[4], 154f, 49f);
		verify(batch).draw(Assets.greenNumbers[5], 162f, 49f);
		verify(batch).draw(Assets.greenNumbers[0], 170f, 49f);
		verify(batch).draw(Assets.greenNumbers[0], 178f, 49f);
	}

	@Test
	public void aModeRowBlinksForTwoSecondsThenShowsThatMode() throws Exception {
		float[] rows = {110, 85, 60};
		Class<?>[] screens = {GameScreen.class, TwoDuckGameScreen.class, ClayModeGameScreen.class};
		for (int i = 0; i < rows.length; i++) {
			DesktopGame desktop = new DesktopGame();
			SpriteBatch batch = spyBatch((MenuScreen) desktop.game.getScreen());
			desktop.tap(150, rows[i]);
			// Just under the two seconds the row blinks, the menu is still showing.
			desktop.run(1.9f);
			assertTrue(desktop.game.getScreen() instanceof MenuScreen);
			TextureRegion block = Assets.blackBlockAnimation.getKeyFrame(0);
			if (i < 2) {
				// The first two rows draw the block at its own size at y 98 or 74; the clay row
				// draws it stretched to 180x22 at y 59.
				verify(batch, atLeastOnce()).draw(block, 66f, i == 0 ? 98f : 74f);
			} else {
				verify(batch, atLeastOnce()).draw(block, 66f, 59f, 180f, 22f);
			}
			// 0.2 more seconds passes the two-second mark, for 2.1 s in all.
			desktop.run(0.2f);
			assertSame(screens[i], desktop.game.getScreen().getClass());
		}
	}

	@Test
	public void theServiceAreasCallTheGamesServicesAndOtherTouchesDoNothing() throws Exception {
		DesktopGame desktop = new DesktopGame();
		DuckHuntGame game = desktop.game;

		// These taps fall outside every service area, and the run that follows shows they start no
		// mode either.
		desktop.tap(240, 200);
		desktop.tap(30, 20);
		desktop.run(2.5f);
		assertTrue(game.getScreen() instanceof MenuScreen);
		verify(game.showOnlineScore, never()).showOnlineScores();
		verify(game.shareFriendService, never()).share();
		verify(game.moreGamesService, never()).browse();

		// verify with no count means exactly one call, so each area must call its own service
		// once.
		desktop.tap(130, 20);
		verify(game.showOnlineScore).showOnlineScores();
		desktop.tap(40, 140);
		verify(game.shareFriendService).share();
		desktop.tap(25, 60);
		verify(game.moreGamesService).browse();
		// The service taps start no mode either.
		desktop.run(2.5f);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
