/*
 * Shows the perfect banner centered at x=128, adds a one-time 10000 bonus once lastTime passes 1.5
 * seconds, and after 2.5 seconds calls FeiPanNextGroupState.nextRound and enters GAME_START_STATE.
 * stateEnter clears the timer and flag because one shared instance serves every entry.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

public class FeiPanShowPerfectState implements FeiPanState {
	private float lastTime = 0;
	private boolean addScore = false;

	@Override
	public void stateExit(ClayModeGameScreen owner) {
	}

	@Override
	public void stateEnter(ClayModeGameScreen owner) {
		lastTime = 0;
		addScore = false;
		Utils.playSound(Assets.highScoreSound);
		owner.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, ClayModeGameScreen owner) {
		lastTime += deltaTime;
		// The flag limits the bonus to one award. At about 60 updates per second, the second
		// between 1.5 and 2.5 would otherwise add it some 60 times.
		if (!addScore && lastTime > 1.5f) {
			owner.currentScore += 10000;
			addScore = true;
		}
		if (lastTime > 2.5f) {
			FeiPanNextGroupState.nextRound(owner);
			owner.setState(GAME_START_STATE);
		}
	}

	@Override
	public void updateUI(float deltaTime, ClayModeGameScreen owner) {
		owner.batcher
				.draw(Assets.perfectTextureRegion, 128
						- Assets.perfectTextureRegion.getRegionWidth() / 2,
						180);
	}
}
