/*
 * Holds the good banner, centered at x=128, for 2.5 seconds, then calls NextDuckState.nextRound
 * and enters GAME_START_STATE. stateEnter resets lastTime because the single shared instance is
 * reused on every entry.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;

public class ShowGoodState implements State {
	private float lastTime = 0;

	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		lastTime = 0;
		((GameScreen) owner).game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen) owner;
		lastTime += deltaTime;
		// The switch happens on the first update after lastTime passes 2.5 seconds.
		if (lastTime > 2.5f) {
			NextDuckState.nextRound(g);
			owner.setState(State.GAME_START_STATE);
		}
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		owner.batcher.draw(Assets.goodTextureRegion, 128
				- Assets.goodTextureRegion.getRegionWidth() / 2, 180);
	}
}
