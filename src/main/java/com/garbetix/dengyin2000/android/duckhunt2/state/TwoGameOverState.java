/*
 * Runs the two-duck game's game-over pause. On entry it sets a deadline two units past the
 * screen's stateTime, plays a sound and shows a bottom ad. Each logic tick compares stateTime with
 * that deadline; once it is past, the tick switches to the menu screen, shows the optional ad lead
 * and submits the current score.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.Screens;
import com.garbetix.dengyin2000.android.duckhunt2.ShowAdLeadsIF;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

/**
 * state class: Game Over state
 *
 */

public class TwoGameOverState implements State {
	public ShowAdLeadsIF showAdLeads;
	
	@Override
	public void stateExit(StateOwner owner) {
		
	}

	@Override
	public void stateEnter(StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
        g.gameOverDisplayTime = g.stateTime + 2;
        Utils.playSound(Assets.gameOverSound);
        
        g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		if (g.stateTime > g.gameOverDisplayTime) {
		  g.game.setScreen(Screens.getMenuScreen(null));
		  
		  // The ad lead is optional. With no listener set, only the screen switch and the score
		  // submission happen.
		  if (showAdLeads != null) {
			  showAdLeads.showAd();
		  }
		  
		  g.game.submitScoreService.submitScore(g.currentScore);
		}
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
        // The x value centres the image on 128, so a region 100 wide is drawn at 78.
        owner.batcher.draw(Assets.gameOverTextureRegion, 128 - Assets.gameOverTextureRegion.getRegionWidth() / 2, 180);
	}
}
