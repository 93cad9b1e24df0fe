/*
 * Runs one duck's flight. Entering picks a random duck and sets its speed for the current round.
 * Each logic tick may re-roll that speed and then moves the duck, and drawing adds a fly-away
 * banner while the duck is leaving. When the duck reports DUCK_FLY_END, the owner switches to the
 * laughing-dog state.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;

public class DuckFlyingState implements State{

	/**
	 * Seconds since the last speed check. It is cleared on entry and after each check.
	 */
	private float changeDirectTime = 0;
	@Override
	public void stateExit(StateOwner owner) {
		
	}

	@Override
	public void stateEnter(StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		g.flyDuck = g.getRandDuck();
		changeDirectTime = 0;
		Utils.initDuckSpeed(g.flyDuck, g.currentRound);
		g.game.adController.hiddenAd();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		// setState does not return early, so the duck still moves on the frame of the switch.
		if(g.flyDuck.state == Duck.DUCK_FLY_END) owner.setState(State.DUCK_LAUGH_STATE);
		
		//全向移动
		changeDirectTime += deltaTime;
		// The timer resets every 1.1 s whether or not a new speed is drawn. The speed is re-rolled
		// only when the random draw is below 3.
		if(changeDirectTime > 1.1){
			if(Utils.getRandNum(0, 4) < 3)
				Utils.randomDuckSpeed(g.flyDuck, g.currentRound);
			changeDirectTime = 0;
		}
		
		g.flyDuck.update(deltaTime);
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		if(g.flyDuck.keyFrame != null)
			g.batcher.draw(g.flyDuck.keyFrame, g.flyDuck.position.x, g.flyDuck.position.y);
		// The fly-away banner shows only while the duck is leaving and has not yet reached
		// DUCK_FLY_END.
		if(g.flyDuck.readyToLeave() && g.flyDuck.state != Duck.DUCK_FLY_END){
			g.batcher.draw(Assets.flyawayTextureRegion, 128 - Assets.flyawayTextureRegion.getRegionWidth() / 2, 180);
		}
	}

}
