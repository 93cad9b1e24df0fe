/*
 * Drives the clay-disc mode through DesktopGame frame by frame, touching just outside or just
 * inside a flying disc's box and checking its state, the bullets, the score and the stored top
 * score. The helpers always wait for a disc to reach FLYING_STATE before touching it. playRound
 * waits for the disc counter to pass each group, so a round ends on the game's own timing.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garbetix.dengyin2000.android.duckhunt2.entity.FeiPan;

import org.junit.Test;

public class ClayModeTest {

	private static void flying(DesktopGame desktop, FeiPan disc) {
		// runUntil throws an AssertionError if the disc is not flying within 15 simulated seconds.
		desktop.runUntil(() -> disc.state == FeiPan.FLYING_STATE, 15);
	}

	/** A touch left of the disc's box, its 6x6 pad reaching the given distance into it. */
	private static void tapBeside(DesktopGame desktop, FeiPan disc, float reach) {
		// A 6-wide pad centred on the touch spans x-6+reach to x+reach, so reach is how far its
		// right edge enters the box.
		desktop.tap(disc.getX() - 3 + reach, disc.getY() + disc.getScaleHeight() / 2);
	}

	@Test
	public void twoDiscsATurnAndATouchWithinThePadBreaksOneForAThousand() throws Exception {
		DesktopGame desktop = new DesktopGame();
		ClayModeGameScreen g = desktop.startMode(60, ClayModeGameScreen.class);
		flying(desktop, g.feipan1);
		flying(desktop, g.feipan2);

		// With reach -1 the pad stops one unit short of the box; the miss still spends a bullet,
		// leaving 2, and scores nothing.
		tapBeside(desktop, g.feipan1, -1);
		assertEquals(FeiPan.FLYING_STATE, g.feipan1.state);
		assertEquals(2, g.leftBullets);
		assertEquals(0, g.currentScore);

		// With reach 1 the pad overlaps the box by one unit; the hit marks only the first slot of
		// the group and spends a second bullet.
		tapBeside(desktop, g.feipan1, 1);
		assertTrue(g.feipan1.state != FeiPan.FLYING_STATE);
		assertTrue(g.feipanHit[0]);
		assertFalse(g.feipanHit[1]);
		assertEquals(1, g.leftBullets);
		assertEquals(1000, g.currentScore);

		// Reaching disc 2 starts the next group, which refills the gun to three bullets; by then
		// the 1000 has been stored as the top score.
		desktop.runUntil(() -> g.currentFeiPan == 2, 20);
		assertEquals(3, g.leftBullets);
		assertEquals("1000", desktop.topScore());
	}

	/** Plays the five groups of a round, hitting every disc or none. */
	private static void playRound(DesktopGame desktop, ClayModeGameScreen g, boolean hit) {
		int round = g.currentRound;
		for (int group = 0; group < 5; group++) {
			// currentFeiPan counts discs at two per group, so group g is over when it reaches
			// 2g+2; for example, group 4 ends at 10.
			int next = 2 * group + 2;
			if (hit) {
				flying(desktop, g.feipan1);
				tapBeside(desktop, g.feipan1, 3);
				flying(desktop, g.feipan2);
				tapBeside(desktop, g.feipan2, 3);
			}
			// The wait also stops if the round or the screen changes, so a last group that ends
			// the round or the game does not time out.
			desktop.runUntil(() -> g.currentFeiPan == next || g.currentRound != round
					|| !(desktop.game.getScreen() instanceof ClayModeGameScreen), 30);
		}
		desktop.runUntil(() -> g.currentRound != round || !(desktop.game.getScreen() instanceof ClayModeGameScreen), 10);
	}

	@Test
	public void afterFiveGroupsTheHitsDecideTheRound() throws Exception {
		DesktopGame desktop = new DesktopGame();
		ClayModeGameScreen g = desktop.startMode(60, ClayModeGameScreen.class);

		playRound(desktop, g, true);
		assertEquals(2, g.currentRound);
		assertEquals(20000, g.currentScore);

		// A round with no hits ends the game on the menu, and the score stays at 20000.
		playRound(desktop, g, false);
		assertTrue(desktop.game.getScreen() instanceof MenuScreen);
		assertEquals(20000, g.currentScore);
	}
}
