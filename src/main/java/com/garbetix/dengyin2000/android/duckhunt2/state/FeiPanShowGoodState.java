/*
 * Shows the "good" banner centred on x 128 for two and a half seconds. It then calls nextRound to
 * reset the owner and returns to the round-start state.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;

public class FeiPanShowGoodState implements FeiPanState{

	/**
	 * Seconds since entry. It is reset on each entry so that every showing lasts the full 2.5 s.
	 */
	private float lastTime = 0;
	@Override
	public void stateExit(ClayModeGameScreen owner) {
		
	}

	@Override
	public void stateEnter(ClayModeGameScreen owner) {
		lastTime = 0;
		owner.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, ClayModeGameScreen owner) {
		lastTime += deltaTime;
		if(lastTime > 2.5f){
			FeiPanNextGroupState.nextRound(owner);
			owner.setState(FeiPanState.GAME_START_STATE);
		}
	}

	@Override
	public void updateUI(float deltaTime, ClayModeGameScreen owner) {
		owner.batcher.draw(Assets.goodTextureRegion, 
				128 - Assets.goodTextureRegion.getRegionWidth() / 2,
				180);
	}

}
