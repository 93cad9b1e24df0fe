/*
 * Shows the game-over banner in clay mode, plays its sound and shows the bottom ad. About two
 * seconds later, by the owner's stateTime, it opens the menu screen.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Screens;
import com.garbetix.dengyin2000.android.duckhunt2.ShowAdLeadsIF;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

public class FeiPanGameOverState implements FeiPanState{

	/**
	 * Optional hook. If it is set, it is called right after the switch to the menu screen.
	 */
	public ShowAdLeadsIF showAdLeads;
	@Override
	public void stateExit(ClayModeGameScreen owner) {
		
	}

	@Override
	public void stateEnter(ClayModeGameScreen owner) {
		// This state does not advance the owner's stateTime. The deadline only works if the owner
		// keeps advancing it.
		owner.gameOverDisplayTime = owner.stateTime + 2.0f;
		Utils.playSound(Assets.gameOverSound);
		owner.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, ClayModeGameScreen owner) {
		if(owner.stateTime > owner.gameOverDisplayTime){
			owner.game.setScreen(
					Screens.getMenuScreen(null));
			if(showAdLeads != null)
				showAdLeads.showAd();
		}
	}

	@Override
	public void updateUI(float deltaTime, ClayModeGameScreen owner) {
		owner.batcher.draw(Assets.gameOverTextureRegion, 
				128 - Assets.gameOverTextureRegion.getRegionWidth() / 2, 180);
	}

}
