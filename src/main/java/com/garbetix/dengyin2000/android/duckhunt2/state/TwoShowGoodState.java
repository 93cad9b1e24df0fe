/*
 * Shows the good image for a short pause, then starts the next round. lastTime gathers deltaTime
 * on each logic tick, and once it passes 2.5, nextRound resets the screen and the start state
 * takes over.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;

/**
 * state class: Show Good state
 *
 */

public class TwoShowGoodState implements State {
	private float lastTime = 0;
	
	@Override
	public void stateExit(StateOwner owner) {
		
	}

	@Override
	public void stateEnter(StateOwner owner) {
		// Cleared on every entry so that a later round's pause also lasts 2.5.
		lastTime = 0;
		
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
    	g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		lastTime += deltaTime;
        if (lastTime > 2.5f) {
            TwoNextDuckState.nextRound(g);
            owner.setState(State.TWO_GAME_START_STATE);
        }
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		owner.batcher.draw(Assets.goodTextureRegion, 128 - Assets.goodTextureRegion.getRegionWidth() / 2, 180);
	}
}
