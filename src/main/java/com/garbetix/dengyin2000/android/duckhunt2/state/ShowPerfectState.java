/*
 * Runs the one-duck perfect sequence. It plays the high-score sound, shows the bottom ad and draws
 * the perfect banner. It adds a 10000 bonus once after 1.5 seconds, and after 2.5 seconds resets
 * the round through NextDuckState.nextRound and returns to GAME_START_STATE.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

public class ShowPerfectState implements State {
	private float lastTime = 0;
	private boolean addScore = false;

	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		lastTime = 0;
		addScore = false;
		Utils.playSound(Assets.highScoreSound);
		((GameScreen) owner).game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen) owner;
		lastTime += deltaTime;
		// addScore limits the bonus to one per entry, and stateEnter clears it.
		if (!addScore && lastTime > 1.5f) {
			owner.currentScore += 10000;
			addScore = true;
		}
		if (lastTime > 2.5f) {
			NextDuckState.nextRound(g);
			owner.setState(State.GAME_START_STATE);
		}
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		owner.batcher.draw(Assets.perfectTextureRegion, 128
				- Assets.perfectTextureRegion.getRegionWidth() / 2, 180);
	}
}
