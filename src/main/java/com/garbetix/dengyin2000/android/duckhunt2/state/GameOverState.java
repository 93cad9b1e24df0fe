/*
 * Ends a game. On entry it sets a deadline two seconds of stateTime ahead, plays the game-over
 * sound and shows the bottom ad. It draws the game-over banner centered at x=128, and once
 * stateTime passes the deadline it switches to the menu screen, shows the optional lead ad and
 * submits currentScore.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Screens;
import com.garbetix.dengyin2000.android.duckhunt2.ShowAdLeadsIF;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

public class GameOverState implements State {
	public ShowAdLeadsIF showAdLeads;

	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		GameScreen g = (GameScreen) owner;
		g.gameOverDisplayTime = g.stateTime + 2.0f;
		Utils.playSound(Assets.gameOverSound);
		g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen) owner;
		if (g.stateTime > g.gameOverDisplayTime) {
			g.game.setScreen(Screens.getMenuScreen(null));
			// showAdLeads is public and may be left null; then only the screen switch and the
			// score submission run.
			if (showAdLeads != null) {
				showAdLeads.showAd();
			}
			g.game.submitScoreService.submitScore(g.currentScore);
		}
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		owner.batcher.draw(Assets.gameOverTextureRegion, 128
				- Assets.gameOverTextureRegion.getRegionWidth() / 2, 180);
	}
}
