/*
 * Plays the two-duck mode on the headless DesktopGame, started from the menu row at y 85, and
 * shoots ducks through OneDuckModeTest.shoot. It checks that each duck of a pair fills its own
 * ducksHit slot and scores only once. It also checks that a round of five pairs ends in a bonus or
 * in game over, depending on how many ducks were hit.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;

import org.junit.Test;

public class TwoDuckModeTest {

	private static void flyingPair(DesktopGame desktop, TwoDuckGameScreen g, int pair) {
		// Waits for pair number pair, ducks 2*pair and 2*pair+1, with both in flight and the first
		// not yet about to leave.
		desktop.runUntil(() -> g.currentDuck == 2 * pair && g.flyDuck1.state == Duck.DUCK_FLYING
				&& g.flyDuck2.state == Duck.DUCK_FLYING && g.flyDuck1.stateTime > 0
				&& !g.flyDuck1.readyToLeave(), 30);
	}

	private static int points(Duck duck) {
		// Points by duck colour as the test expects them: colour 0 scores 1000, 1 scores 1500 and
		// 2 scores 500.
		return new int[] {1000, 1500, 500}[duck.getDuckColor()];
	}

	@Test
	public void twoDucksFlyAtOnceAndEachHitCountsInItsOwnSlotOnce() throws Exception {
		DesktopGame desktop = new DesktopGame();
		TwoDuckGameScreen g = desktop.startMode(85, TwoDuckGameScreen.class);
		// the second duck is shot first in the first pair, the first duck in the second pair
		for (int pair = 0; pair < 2; pair++) {
			flyingPair(desktop, g, pair);
			Duck first = g.flyDuck1, second = g.flyDuck2;
			assertNotSame(first, second);
			// Waits until the ducks no longer overlap, so a tap can hit only one of them.
			desktop.runUntil(() -> !first.bounds.overlaps(second.bounds), 4);
			Duck shot = pair == 0 ? second : first, other = pair == 0 ? first : second;
			// slot ^ 1 gives the other slot of the pair: 1 pairs with 0 in pair 0, and 2 pairs
			// with 3 in pair 1.
			int slot = pair == 0 ? 1 : 2, before = g.currentScore;

			OneDuckModeTest.shoot(desktop, shot);
			assertTrue(g.ducksHit[slot]);
			assertFalse(g.ducksHit[slot ^ 1]);
			assertEquals(before + points(shot), g.currentScore);
			assertEquals(Duck.DUCK_FLYING, other.state);

			// where the shot duck was, once it is down, nothing is left to hit
			float x = shot.bounds.x + shot.bounds.width / 2, y = shot.bounds.y + shot.bounds.height / 2;
			desktop.runUntil(() -> shot.state == Duck.DUCK_FALL_DOWN, 5);
			if (!other.bounds.contains(x, y)) {
				desktop.tap(x, y);
				assertEquals(before + points(shot), g.currentScore);
			}

			OneDuckModeTest.shoot(desktop, other);
			assertTrue(g.ducksHit[slot ^ 1]);
			assertEquals(before + points(first) + points(second), g.currentScore);
			int next = 2 * pair + 2;
			desktop.runUntil(() -> g.currentDuck == next, 15);
			assertEquals(3, g.leftBullets);
		}
	}

	/** Plays the five pairs of a round, hitting the first ducks; returns the score after the hits. */
	private static int playRound(DesktopGame desktop, TwoDuckGameScreen g, int hits) {
		int round = g.currentRound;
		int score = g.currentScore;
		for (int pair = 0; pair < 5; pair++) {
			flyingPair(desktop, g, pair);
			// Ducks are hit in order: with hits 4, both ducks of pairs 0 and 1 are shot and the
			// rest fly off.
			if (2 * pair < hits) {
				OneDuckModeTest.shoot(desktop, g.flyDuck1);
			}
			if (2 * pair + 1 < hits) {
				OneDuckModeTest.shoot(desktop, g.flyDuck2);
			}
			score = g.currentScore;
			int next = 2 * pair + 2;
			// A round, or the whole game, can end before the next pair.
			desktop.runUntil(() -> g.currentDuck == next || g.currentRound != round
					|| !(desktop.game.getScreen() instanceof TwoDuckGameScreen), 30);
		}
		desktop.runUntil(() -> g.currentRound != round || !(desktop.game.getScreen() instanceof TwoDuckGameScreen), 10);
		return score;
	}

	@Test
	public void afterFivePairsTheHitsDecideTheRound() throws Exception {
		DesktopGame desktop = new DesktopGame();
		TwoDuckGameScreen g = desktop.startMode(85, TwoDuckGameScreen.class);

		int afterHits = playRound(desktop, g, 10);
		// Ten ducks at 500 or more each make at least 5000.
		assertTrue(afterHits >= 5000);
		assertEquals(2, g.currentRound);
		assertEquals(afterHits + 10000, g.currentScore);

		playRound(desktop, g, 4);
		// Four hits of ten end the game: the menu returns, and the final score is submitted and
		// saved as the top score.
		assertTrue(desktop.game.getScreen() instanceof MenuScreen);
		verify(desktop.game.submitScoreService).submitScore(g.currentScore);
		assertEquals(String.valueOf(g.currentScore), desktop.topScore());
	}
}
