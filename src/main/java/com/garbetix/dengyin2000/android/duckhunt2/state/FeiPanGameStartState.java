/*
 * Opens a clay round. Entering clears the discs and the hit record, stops the head sound and plays
 * the start sound. For the first second the round banner with the round number is drawn. From one
 * to three seconds a looping Go animation is drawn. At 5.1 seconds the owner moves to the
 * disc-flying state, and nothing is drawn in the last stretch.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

public class FeiPanGameStartState implements FeiPanState{

	/**
	 * Seconds since entry. It drives both the draw timeline and the exit at 5.1 s.
	 */
	private float stateTime = 0;
	@Override
	public void stateExit(ClayModeGameScreen owner) {
		
	}

	@Override
	public void stateEnter(ClayModeGameScreen owner) {
		stateTime = 0;
		owner.feipan1.reset();
		owner.feipan2.reset();
		//重置飞盘命中记录状态
		for(int i = 0; i < owner.feipanHit.length; i++){
			owner.feipanHit[i] = false;
		}
		
		Utils.stopHeadSound();
		Utils.playSound(Assets.feipanGameStart);
		owner.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, ClayModeGameScreen owner) {
		stateTime += deltaTime;
		if(stateTime >= 5.1f)
			owner.setState(FeiPanState.FEIPAN_FLYING_STATE);

	}

	@Override
	public void updateUI(float deltaTime, ClayModeGameScreen owner) {
		if(stateTime < 1.0f){
			owner.batcher.draw(Assets.roundTextureRegion, 
					128 - Assets.roundTextureRegion.getRegionWidth() / 2, 180);
			owner.drawWhiteRound(owner.currentRound);//画圈上数字
		}
		
		//画go字母动画
		if((stateTime > 1.0f && stateTime < 3.0f) ){
			owner.batcher.draw(Assets.GoBoundTextureRegion, 
					128 - Assets.GoBoundTextureRegion.getRegionWidth() / 2, 180);
			// The animation loops on this state's own timer, so it starts from whatever frame
			// matches one second.
			TextureRegion keyFrame = Assets.goAnimation.getKeyFrame(stateTime, true);
			if(keyFrame != null)
				owner.batcher.draw(keyFrame, 
						128 - keyFrame.getRegionWidth() / 2, keyFrame.getRegionHeight() / 2 + 187);
		}
		
	}

}
