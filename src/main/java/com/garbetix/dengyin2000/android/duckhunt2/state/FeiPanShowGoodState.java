package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;

/**
 * Shows good, then starts the next round.
 */
public class FeiPanShowGoodState implements FeiPanState{

	private float lastTime = 0;
	@Override
	public void stateExit(ClayModeGameScreen ower) {
		
	}

	@Override
	public void stateEnter(ClayModeGameScreen ower) {
		lastTime = 0;
		ower.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, ClayModeGameScreen ower) {
		lastTime += deltaTime;
		// After 2.5 s it goes on as the 6-or-7-hit path does.
		if(lastTime > 2.5f){
			FeiPanNextGroupState.nextRound(ower);
			ower.setState(FeiPanState.GAME_START_STATE);
		}
	}

	@Override
	public void updateUI(float deltaTime, ClayModeGameScreen ower) {
		ower.batcher.draw(Assets.goodTextureRegion, 
				128 - Assets.goodTextureRegion.getRegionWidth() / 2,
				180);
	}

}
