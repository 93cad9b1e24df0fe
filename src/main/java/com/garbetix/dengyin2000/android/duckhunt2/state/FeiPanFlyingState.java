/*
 * Flies one group of two clay discs. Entering places both discs at random spots along the bottom
 * and gives each a random launch delay of up to about two seconds. Each tick launches a due disc,
 * moves flying discs, and walks hit discs through shards and a score pop. A disc becomes gone when
 * it falls back low or its pop ends. The draw step also moves a disc from shards to the score pop
 * once its shard frames run out, so logic and drawing share the state changes. When both discs are
 * gone, the owner moves to the next-group state.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.entity.FeiPan;

public class FeiPanFlyingState implements FeiPanState{

	private float stateTime;
	/**
	 * Launch delay in seconds, counted from entry. For example, a draw of 75 gives 75 / 50 = 1.5
	 * s.
	 */
	private float feipan1ShotTime;
	private float feipan2ShotTime;
	/**
	 * Any positive value makes the next tick restart the fly sound. The stored time itself is
	 * never compared with stateTime.
	 */
	private float playFeiPanFlySoundTime = 0;
	
	/**
	 * The position where the disc was hit. Shards and the score pop are drawn here, not at the
	 * disc's live position.
	 */
	private Vector2 feipan1SuiPianPosition = new Vector2();
	private Vector2 feipan2SuiPianPosition = new Vector2();
	
	private float feipan1ScoreTime = 0;
	private float feipan2ScoreTime = 0;
	
	@Override
	public void stateExit(ClayModeGameScreen owner) {
		
	}

	@Override
	public void stateEnter(ClayModeGameScreen owner) {
		stateTime = 0;
		playFeiPanFlySoundTime = 0;
		
		owner.feipan1.reset();
		owner.feipan2.reset();
		
		// Placement runs after reset, so it overwrites any position that reset set.
		randomFeiPan(owner.feipan1);
		randomFeiPan(owner.feipan2);
		
		feipan1ShotTime = Utils.getRandNum(0, 100) / 50f;
		feipan2ShotTime = Utils.getRandNum(0, 100) / 50f;
		
		owner.game.adController.hiddenAd();
	}

	@Override
	public void updateLogic(float deltaTime, ClayModeGameScreen owner) {
		stateTime += deltaTime;
		FeiPan feipan1 = owner.feipan1;
		FeiPan feipan2 = owner.feipan2;
		//播放飞盘飞行声音
		if(playFeiPanFlySoundTime > 0){
			Assets.feipanFlySound.stop();
			Utils.playSound(Assets.feipanFlySound);
			playFeiPanFlySoundTime = 0;
		}
		
		//移动飞盘
		if(stateTime > feipan1ShotTime && feipan1.state == FeiPan.READY_STATE){
			Utils.playSound(Assets.diSound);
			feipan1.state = FeiPan.FLYING_STATE;
			playFeiPanFlySoundTime = stateTime + 0.8f;
		}
		else if(stateTime > feipan2ShotTime && feipan2.state == FeiPan.READY_STATE){
			Utils.playSound(Assets.diSound);
			feipan2.state = FeiPan.FLYING_STATE;
			playFeiPanFlySoundTime = stateTime + 0.8f;
		}
		else{
			if(feipan1.state == FeiPan.FLYING_STATE){
				// Gravity starts only 0.5 s after the launch time. While the disc is rising, its
				// vertical speed drops by 100 per second. Once it is falling, the pull is 30 per
				// second until its speed passes -30. Horizontal speed changes by accel.x at the
				// same time.
				if(stateTime - feipan1ShotTime > 0.5){
					if(feipan1.velocity.y > 0)
						feipan1.velocity.add(feipan1.accel.x * deltaTime, -100 * deltaTime);
					else if(feipan1.velocity.y > -30)
						feipan1.velocity.add(feipan1.accel.x * deltaTime, -30 * deltaTime);
				}
				feipan1.position.add(feipan1.velocity.x * deltaTime, feipan1.velocity.y * deltaTime);
				
				// The disc shrinks by one sixth of its scale per second to suggest distance, and
				// stops shrinking once the scale is no more than 0.2.
				if(feipan1.scale > 0.2){
					feipan1.scale -= deltaTime / 6;
				}
			}
			if(feipan2.state == FeiPan.FLYING_STATE){
				if(stateTime - feipan2ShotTime > 0.5){
					if(feipan2.velocity.y > 0)
						feipan2.velocity.add(feipan2.accel.x * deltaTime, -100 * deltaTime);
					else if(feipan2.velocity.y > -30)
						feipan2.velocity.add(feipan2.accel.x * deltaTime, -30 * deltaTime);
				}
				feipan2.position.add(feipan2.velocity.x * deltaTime, feipan2.velocity.y * deltaTime);
				
				if(feipan2.scale > 0.2){
					feipan2.scale -= deltaTime / 6;
				}
			}
			
			//如果落网了
			if(feipan1.velocity.y < 0 && feipan1.position.y <= 100){
				feipan1.state = FeiPan.GONE_STATE;
			}
			if(feipan2.velocity.y < 0 && feipan2.position.y <= 100){
				feipan2.state = FeiPan.GONE_STATE;
			}
			
			//如果被击中了
			if(feipan1.state == FeiPan.SHOT_STATE){
				feipan1SuiPianPosition.set(feipan1.position);
				feipan1.state = FeiPan.SUIPIAN_STATE;
			}
			if(feipan2.state == FeiPan.SHOT_STATE){
				feipan2SuiPianPosition.set(feipan2.position);
				feipan2.state = FeiPan.SUIPIAN_STATE;
			}
			
			//更新碎片动画
			if(feipan1.state == FeiPan.SUIPIAN_STATE){
				feipan1.update(deltaTime);
			}
			if(feipan2.state == FeiPan.SUIPIAN_STATE){
				feipan2.update(deltaTime);
			}
			// The score pop ends at the time set by updateUI when the shard frames ran out.
			if(feipan1.state == FeiPan.SHOW_SCORE_POP_STATE && stateTime > feipan1ScoreTime){
				feipan1.state = FeiPan.GONE_STATE;
			}
			if(feipan2.state == FeiPan.SHOW_SCORE_POP_STATE && stateTime > feipan2ScoreTime){
				feipan2.state = FeiPan.GONE_STATE;
			}
			
			//如果两个飞盘都已结束，进入下一组
			if(feipan1.state == FeiPan.GONE_STATE && feipan2.state == FeiPan.GONE_STATE){
				Assets.feipanFlySound.stop();
				owner.setState(FeiPanState.NEXT_GROUP_STATE);
			}
				
		}
		

	}

	@Override
	public void updateUI(float deltaTime, ClayModeGameScreen owner) {
		FeiPan feipan1 = owner.feipan1;
		FeiPan feipan2 = owner.feipan2;
		// The origin is 0,0, so the position is moved left and down by half the scaled size to
		// keep the disc centred. For example, a 32-pixel region at scale 0.5 starts 8 pixels left
		// of the position.
		if(feipan1.state == FeiPan.FLYING_STATE)
		owner.batcher.draw(Assets.feipanTextureRegion, feipan1.position.x - 
				feipan1.scale * Assets.feipanTextureRegion.getRegionWidth() / 2, 
				feipan1.position.y - 
				feipan1.scale * Assets.feipanTextureRegion.getRegionHeight() / 2,
				0,
				0,
				Assets.feipanTextureRegion.getRegionWidth(),
				Assets.feipanTextureRegion.getRegionHeight(),
				feipan1.scale,
				feipan1.scale, 1);
		if(feipan2.state == FeiPan.FLYING_STATE)
		owner.batcher.draw(Assets.feipanTextureRegion, feipan2.position.x - 
				feipan2.scale * Assets.feipanTextureRegion.getRegionWidth() / 2, 
				feipan2.position.y - 
				feipan2.scale * Assets.feipanTextureRegion.getRegionHeight() / 2,
				0,
				0,
				Assets.feipanTextureRegion.getRegionWidth(),
				Assets.feipanTextureRegion.getRegionHeight(),
				feipan2.scale,
				feipan2.scale, 1);
		//=========碎片动画=============
		if(feipan1.state == FeiPan.SUIPIAN_STATE){
			TextureRegion suipianTextureRegion = feipan1.getSuipianTextureRegion();
			if(suipianTextureRegion != null)
				owner.batcher.draw(suipianTextureRegion, 
						feipan1SuiPianPosition.x - suipianTextureRegion.getRegionWidth() * 
						feipan1.scale / 2, 
						feipan1SuiPianPosition.y - suipianTextureRegion.getRegionHeight() * 
						feipan1.scale / 2, 
						0, 
						0, 
						suipianTextureRegion.getRegionWidth(), 
						suipianTextureRegion.getRegionHeight(), 
						feipan1.scale, 
						feipan1.scale, 
						1);
			else{
				// A null shard frame means the break animation is over. The disc switches to the
				// score pop, which lasts 0.8 s on the state timer.
				feipan1.state = FeiPan.SHOW_SCORE_POP_STATE;
				feipan1ScoreTime = stateTime + 0.8f;
			}
		}
		
		if(feipan2.state == FeiPan.SUIPIAN_STATE){
			TextureRegion suipianTextureRegion = feipan2.getSuipianTextureRegion();
			if(suipianTextureRegion != null)
				owner.batcher.draw(suipianTextureRegion, 
						feipan2SuiPianPosition.x - suipianTextureRegion.getRegionWidth() * 
						feipan2.scale / 2, 
						feipan2SuiPianPosition.y - suipianTextureRegion.getRegionHeight() * 
						feipan2.scale / 2, 
						0, 
						0, 
						suipianTextureRegion.getRegionWidth(), 
						suipianTextureRegion.getRegionHeight(), 
						feipan2.scale, 
						feipan2.scale, 
						1);
			else{
				feipan2.state = FeiPan.SHOW_SCORE_POP_STATE;
				feipan2ScoreTime = stateTime + 0.8f;
			}
		}
		
		if(feipan1.state == FeiPan.SHOW_SCORE_POP_STATE)
			owner.batcher.draw(Assets.s1000PointSprite, feipan1SuiPianPosition.x, feipan1SuiPianPosition.y);
		if(feipan2.state == FeiPan.SHOW_SCORE_POP_STATE)
			owner.batcher.draw(Assets.s1000PointSprite, feipan2SuiPianPosition.x, feipan2SuiPianPosition.y);
	}
	

	/**
	 * Places a disc and gives it a launch velocity. x is random between 63 plus half the disc's
	 * width and 192 minus half its width, so a width of 20 gives 73 to 182. y sits half the disc's
	 * height above 40.
	 */
	public void randomFeiPan(FeiPan feipan){
		
		//设置左右位置
		int feipanX = Utils.getRandNum((int)feipan.bounds.getWidth() / 2 + 63, 192 - (int)feipan.bounds.getWidth() / 2);
		float feiPanY = 40 + feipan.bounds.getHeight() / 2;
		feipan.position.set(feipanX, feiPanY);
		
		//设置速度
		int x;
		// The horizontal speed range depends on the launch spot. At x 94 or less the range is -10
		// to 25, which leans right. Between 95 and 156 the range is -20 to 20. Further right, a
		// third range is used. The upward speed is always drawn from 140 to 150.
		if(feipanX <= 94){
			x = Utils.getRandNum(-10, 25);
		}
		else if(feipanX > 94 && feipanX <= 156){
			x = Utils.getRandNum(-20, 20);
		}
		else{
			x = Utils.getRandNum(10, -25);
		}
		int y = Utils.getRandNum(140, 150);
		feipan.velocity.set(x, y);
	}
}
