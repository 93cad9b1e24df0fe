/*
 * Does all of its work on entry. It saves a new best score, then either starts the next two-disc
 * group or judges the finished round. updateLogic and updateUI do nothing, and nextRound is shared
 * with the good-result state.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;

public class FeiPanNextGroupState implements FeiPanState{

	@Override
	public void stateExit(ClayModeGameScreen owner) {
		
	}

	@Override
	public void stateEnter(ClayModeGameScreen owner) {
		//保存最高分数
		Preferences preferences = Gdx.app.getPreferences("duckhunt-top-score");
		if(preferences != null){
			String topScoreString = preferences.getString("top-score", "0");
			int preScore = Integer.parseInt(topScoreString);
			if(owner.currentScore > preScore){
				preferences.putString("top-score", owner.currentScore + "");
				preferences.flush();
			}
		}
		
		//查询本轮是否清镜，如果清镜，显示perfect，否则进入下一组
		if(owner.currentFeiPan == 8){
			int shotedFeipan = 0;//枪到的盘数
			//统计飞盘的张数，看是否打了10盘
			for(boolean shoted : owner.feipanHit){
				if(shoted) shotedFeipan++;
			}
			
			//如果枪到的飞盘数量为10
			if(shotedFeipan == 10){
				owner.setState(FeiPanState.SHOW_PERFECT_STATE);
			}
			//或者枪到的数量大于等于8
			else if(shotedFeipan >= 8){
				owner.setState(FeiPanState.SHOW_GOOD_STATE);
			}
			//如果枪到的数量大于等于6
			else if(shotedFeipan > 5){
				nextRound(owner);
				owner.setState(FeiPanState.GAME_START_STATE);
			}
			else{
				owner.setState(FeiPanState.GAME_OVER_STATE);
			}
		}else{//判断出下一组的状态
			owner.currentFeiPan++;
			owner.currentFeiPan++;
			// Each group gets a fresh three bullets.
			owner.leftBullets = 3;
			owner.setState(FeiPanState.FEIPAN_FLYING_STATE);
		}
	}

	/**
	 * Resets the owner for a new round: it clears both discs, sets three bullets, zeroes the timer
	 * and disc counter, adds one to the round number and clears every hit flag.
	 */
	public static void nextRound(ClayModeGameScreen owner){
		owner.feipan1.reset();
		owner.feipan2.reset();
		owner.leftBullets = 3;
		owner.stateTime = 0;
		owner.currentFeiPan = 0;
		owner.currentRound++;
		//重置飞盘命中记录状态
		for(int i = 0; i < owner.feipanHit.length; i++){
			owner.feipanHit[i] = false;
		}
	}
	
	@Override
	public void updateLogic(float deltaTime, ClayModeGameScreen owner) {
		
	}

	@Override
	public void updateUI(float deltaTime, ClayModeGameScreen owner) {
		
	}

}
