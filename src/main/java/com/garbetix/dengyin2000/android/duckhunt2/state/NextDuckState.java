/*
 * Decides what follows each duck. Before the tenth duck it advances currentDuck, refills three
 * bullets and resumes flying. After the tenth, the hit count chooses perfect, good, an immediate
 * next round or game over. nextRound holds the per-round reset, which ShowGoodState and
 * ShowPerfectState also call.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

public class NextDuckState implements State {
	@Override
	public void stateExit(StateOwner owner) {
	}

	public static void nextRound(GameScreen g) {
		g.flyDuck.reset();
		g.dog.reset();
		g.leftBullets = 3;
		g.stateTime = 0;
		g.currentDuck = 0;
		// The round is incremented here, before GAME_START_STATE is entered, so the start screen
		// draws the new number.
		g.currentRound += 1;
		for (int i = 0; i < g.ducksHit.length; i++) {
			g.ducksHit[i] = false;
		}
		Utils.playSound(Assets.nextRound);
	}

	@Override
	public void stateEnter(StateOwner owner) {
		GameScreen g = (GameScreen) owner;
		if (g.currentDuck == 9) {
			int shotedDucks = 0;
			for (boolean hit : g.ducksHit) {
				if (hit) {
					shotedDucks++;
				}
			}

			// For example, 7 hits fail the first two tests and pass the > 5 test, so the next
			// round starts at once. 5 hits end the game.
			if (shotedDucks == 10) {
				owner.setState(State.SHOW_PERFECT_STATE);
			} else if (shotedDucks >= 8) {
				owner.setState(State.SHOW_GOOD_STATE);
			} else if (shotedDucks > 5) {
				nextRound(g);
				owner.setState(State.GAME_START_STATE);
			} else {
				owner.setState(State.GAME_OVER_STATE);
			}
		} else {
			g.currentDuck += 1;
			g.leftBullets = 3;
			owner.setState(State.DUCK_FLYING_STATE);
		}
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {

	}
}
