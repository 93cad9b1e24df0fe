/*
 * Shows the perfect image, awards a 10000 bonus partway through the pause, then starts the next
 * round. lastTime counts up from entry: the bonus comes once it passes 1.5, and the round change
 * once it passes 2.5.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

/**
 * state class: Show Perfect state
 *
 */

public class TwoShowPerfectState implements State {
	private float lastTime = 0;
	/**
	 * Guards the bonus so it is added once per visit, not on every tick after 1.5.
	 */
	private boolean addScore = false;
	
	@Override
	public void stateExit(StateOwner owner) {
		
	}

	@Override
	public void stateEnter(StateOwner owner) {
		// Both fields are cleared here so each visit times and awards the bonus afresh.
		lastTime = 0;
		addScore = false;
		Utils.playSound(Assets.highScoreSound);
		
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
    	g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
    	lastTime += deltaTime;
    	if (addScore == false && lastTime > 1.5f) {
    		owner.currentScore += 10000;
    		
    		addScore = true;
    	}
        if (lastTime > 2.5f) {
            TwoNextDuckState.nextRound(g);
            owner.setState(State.TWO_GAME_START_STATE);
        }
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
    	owner.batcher.draw(Assets.perfectTextureRegion, 128 - Assets.perfectTextureRegion.getRegionWidth() / 2, 180);
	}
}
