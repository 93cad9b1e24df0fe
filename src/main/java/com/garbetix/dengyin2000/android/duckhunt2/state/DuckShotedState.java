/*
 * Handles a hit duck. Entering holds the duck in DUCK_SHOTED and stores the score if it beats the
 * saved best. Each tick then updates the duck until it reaches DUCK_FALL_DOWN, when the owner
 * moves to the dog-shows-duck state and the score pop gets its textured form. Drawing shows both
 * the duck and the pop.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;

/**
 * Holds the shot duck, saves the top score, and waits for the duck to reach DUCK_FALL_DOWN.
 */
public class DuckShotedState implements State{

	@Override
	public void stateExit(StateOwner owner) {
		
	}

	@Override
	public void stateEnter(StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		g.flyDuck.reset();
		// The hold lasts half a second past the duck's stateTime, read after reset.
		g.flyDuck.duckShotStayTime = g.flyDuck.stateTime + 0.5f;
		g.flyDuck.state = Duck.DUCK_SHOTED;
		
		//保存最高分数
		Preferences preferences = Gdx.app.getPreferences("duckhunt-top-score");
		if(preferences != null){
			// The best score is kept as a string and defaults to "0". parseInt throws
			// NumberFormatException if the stored text is not an integer.
			String topScoreString = preferences.getString("top-score", "0");
			int preScore = Integer.parseInt(topScoreString);
			if(g.currentScore > preScore){
				// The preferences are written and flushed only when a new best is set.
				preferences.putString("top-score", g.currentScore + "");
				preferences.flush();
			}
		}
		
		g.game.adController.hiddenAd();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		if(g.flyDuck.state == Duck.DUCK_FALL_DOWN){
			owner.setState(State.DOG_SHOW_SHOTED_DUCK_STATE);
			g.flyDuck.scorePop.state = 1;//设置得分pop的带纹理状态
		}
		// The duck keeps updating on the frame of the switch, because setState does not return.
		g.flyDuck.update(deltaTime);
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		if(g.flyDuck.keyFrame != null)
			g.batcher.draw(g.flyDuck.keyFrame, g.flyDuck.position.x, g.flyDuck.position.y);
		if(g.flyDuck.scorePop.keyFrame != null)
			g.batcher.draw(g.flyDuck.scorePop.keyFrame, g.flyDuck.scorePop.position.x, g.flyDuck.scorePop.position.y);
	}

}
