/*
 * Plays the one-duck mode on DesktopGame: the dog walking in, the duck's flight, hits scored by
 * colour, misses and the empty-gun click, the laughing dog, and how the hits decide a round. The
 * helpers wait for a given duck to be flying, then touch either its middle or the other half of
 * the screen. only fills the duck list so that the next duck is a known one. playRound relies on
 * currentDuck counting from 0 to 9 within a round and on each duck ending in DUCK_FLY_END or
 * DUCK_FALL_DOWN.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Dog;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;

import org.junit.Test;

public class OneDuckModeTest {

	static Duck flying(DesktopGame desktop, GameScreen g, int duck) {
		// once it has moved, so that its bounds are where it is
		desktop.runUntil(() -> g.currentDuck == duck && g.flyDuck.state == Duck.DUCK_FLYING
				&& g.flyDuck.stateTime > 0 && !g.flyDuck.readyToLeave(), 30);
		return g.flyDuck;
	}

	static void shoot(DesktopGame desktop, Duck duck) {
		// The tap hits only while the bounds match the duck's place, which flying waits for.
		desktop.tap(duck.bounds.x + duck.bounds.width / 2, duck.bounds.y + duck.bounds.height / 2);
	}

	static void miss(DesktopGame desktop, Duck duck) {
		// Touches the half of the 256-wide screen that the duck's left edge is not in, at height
		// 150.
		desktop.tap(duck.bounds.x < 128 ? 200 : 56, 150);
	}

	private static void only(GameScreen g, Duck duck) {
		// the game picks one of three places in the list
		g.ducks.clear();
		// The list holds the same duck three times, so whichever place the game picks gives this
		// duck.
		for (int i = 0; i < 3; i++) {
			g.ducks.add(duck);
		}
	}

	@Test
	public void theDogWalksInThenADuckFlies() throws Exception {
		DesktopGame desktop = new DesktopGame();
		GameScreen g = desktop.startMode(110, GameScreen.class);

		// The round opens with the dog walking in while the first duck waits to fly.
		assertEquals(Dog.STATE_GO, g.dog.state);
		float dogX = g.dog.position.x;
		desktop.run(1);
		assertTrue(g.dog.position.x > dogX);
		assertEquals(Duck.DUCK_READY_TO_FLY, g.flyDuck.state);

		Duck duck = flying(desktop, g, 0);
		float duckX = duck.position.x, duckY = duck.position.y;
		desktop.run(0.5f);
		assertTrue(duck.position.x != duckX || duck.position.y != duckY);
	}

	@Test
	public void aHitScoresByTheDucksColourAndRaisesTheTopScore() throws Exception {
		DesktopGame desktop = new DesktopGame();
		GameScreen g = desktop.startMode(110, GameScreen.class);
		// Scores by colour are green 1000, red 1500 and blue 500, with one duck of each checked.
		Duck[] ducks = {Duck.greenDuck1, Duck.redDuck1, Duck.blueDuck1};
		int[] points = {1000, 1500, 500};

		// The list is set before the duck takes off, so the game picks the wanted colour.
		only(g, ducks[0]);
		for (int i = 0; i < ducks.length; i++) {
			Duck duck = flying(desktop, g, i);
			assertEquals(ducks[i], duck);
			int before = g.currentScore;
			shoot(desktop, duck);
			assertEquals(before + points[i], g.currentScore);
			assertTrue(g.ducksHit[i]);
			// The count is 2 after every hit, so the gun is back to 3 bullets for each duck.
			assertEquals(2, g.leftBullets);
			// Each higher score is written as the top score straight away.
			assertEquals(String.valueOf(g.currentScore), desktop.topScore());
			if (i + 1 < ducks.length) {
				only(g, ducks[i + 1]);
			}
		}
	}

	@Test
	public void missesSpendBulletsThenTouchesOnlyClickAndAnUnhitDuckFliesAwayAsTheDogLaughs() throws Exception {
		DesktopGame desktop = new DesktopGame();
		GameScreen g = desktop.startMode(110, GameScreen.class);
		Duck duck = flying(desktop, g, 0);

		// Three misses take the bullets from 3 down to 0, and the click sound is not played while
		// any bullets remain.
		for (int bullets = 2; bullets >= 0; bullets--) {
			miss(desktop, duck);
			assertEquals(bullets, g.leftBullets);
		}
		// Gdx.audio returns mocks, so the sounds the game loads can be checked with verify.
		verify(Assets.emptyBulletSound, never()).play();
		// A touch right on the duck with no bullets left only clicks: it gives no score and no
		// hit.
		shoot(desktop, duck);
		verify(Assets.emptyBulletSound).play();
		assertEquals(0, g.leftBullets);
		assertEquals(0, g.currentScore);
		assertFalse(g.ducksHit[0]);

		// An unhit duck is in DUCK_FLY_END by the time the dog laughs.
		desktop.runUntil(() -> g.dog.state == Dog.STATE_DOG_LAUGHING, 15);
		assertEquals(Duck.DUCK_FLY_END, duck.state);
		flying(desktop, g, 1);
		// The next duck starts with 3 bullets again.
		assertEquals(3, g.leftBullets);
	}

	/**
	 * Plays the ten ducks of a round, hitting the first ones; returns the score after the last
	 * hit.
	 */
	static int playRound(DesktopGame desktop, GameScreen g, int hits) {
		// The round number is captured so the final wait can see it change.
		int round = g.currentRound;
		int score = g.currentScore;
		for (int i = 0; i < 10; i++) {
			Duck duck = flying(desktop, g, i);
			if (i < hits) {
				shoot(desktop, duck);
				// score keeps the value right after the last hit, before any change at the end of
				// the round.
				score = g.currentScore;
			}
			// Waits for this duck to finish, flying off or falling, before flying looks for the
			// next one.
			desktop.runUntil(() -> g.flyDuck.state == Duck.DUCK_FLY_END || g.flyDuck.state == Duck.DUCK_FALL_DOWN, 20);
		}
		// The wait also stops if the game leaves GameScreen, as happens when a round is lost.
		desktop.runUntil(() -> g.currentRound != round || !(desktop.game.getScreen() instanceof GameScreen), 20);
		return score;
	}

	private static float centred(TextureRegion region) {
		// Integer division: an odd width places the region half a unit left of the true centre.
		return 128 - region.getRegionWidth() / 2;
	}

	@Test
	public void afterTenDucksTheHitsDecideTheRound() throws Exception {
		DesktopGame desktop = new DesktopGame();
		GameScreen g = desktop.startMode(110, GameScreen.class);
		// The spy is assigned to the public batcher, so the screen draws with it.
		SpriteBatch batch = g.batcher = spy(g.batcher);

		int score = playRound(desktop, g, 10);
		assertEquals(2, g.currentRound);
		// Ten hits add 10000 at the end of the round and draw the perfect banner centred at y 180.
		assertEquals(score + 10000, g.currentScore);
		verify(batch, atLeastOnce()).draw(Assets.perfectTextureRegion, centred(Assets.perfectTextureRegion), 180);

		// Eight hits move on to the next round with no bonus and draw the good banner.
		score = playRound(desktop, g, 8);
		assertEquals(3, g.currentRound);
		assertEquals(score, g.currentScore);
		verify(batch, atLeastOnce()).draw(Assets.goodTextureRegion, centred(Assets.goodTextureRegion), 180);

		// The calls are cleared so that a good banner drawn in an earlier round does not count for
		// the six-hit round.
		clearInvocations(batch);
		score = playRound(desktop, g, 6);
		assertEquals(4, g.currentRound);
		assertEquals(score, g.currentScore);
		// Six hits still pass the round but show no good banner.
		verify(batch, never()).draw(Assets.goodTextureRegion, centred(Assets.goodTextureRegion), 180);

		// Five hits end the game: the menu shows, and the last score goes both to the submit
		// service and to the top score.
		score = playRound(desktop, g, 5);
		assertTrue(desktop.game.getScreen() instanceof MenuScreen);
		verify(desktop.game.submitScoreService).submitScore(score);
		assertEquals(String.valueOf(score), desktop.topScore());
	}
}
