package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;

/**
 * Shows the good banner for 2.5 seconds, then starts the next round with no bonus.
 */
public class ShowGoodState implements State {
	private float lastTime = 0;

	@Override
	public void stateExit(StateOwner ower) {
	}

	@Override
	public void stateEnter(StateOwner ower) {
		// This instance is shared, so the timer must restart on every entry.
		lastTime = 0;
		((GameScreen) ower).game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner ower) {
		GameScreen g = (GameScreen) ower;
		lastTime += deltaTime;
		if (lastTime > 2.5f) {
			NextDuckState.nextRound(g);
			ower.setState(State.GAME_START_STATE);
		}
	}

	@Override
	public void updateUI(float deltaTime, StateOwner ower) {
		GameScreen g = (GameScreen) ower;
		g.batcher.draw(Assets.goodTextureRegion, 128
				- Assets.goodTextureRegion.getRegionWidth() / 2, 180);
	}
}
