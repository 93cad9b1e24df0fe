/*
 * Handles the two-duck shot phase. Entry saves currentScore as the top score when it beats the
 * stored one, and hides the ad. The logic waits for both ducks to fall before the dog shows them,
 * and the UI draws both ducks and their score pops.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;

public class TwoDuckShotedState implements State {
	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;

		Preferences preferences = Gdx.app.getPreferences("duckhunt-top-score");
		if (preferences != null) {
			// The top score is stored as a string under top-score and read with a default of "0",
			// so a missing entry counts as zero and any positive score replaces it.
			String topScoreString = preferences.getString("top-score", "0");
			int preScore = Integer.parseInt(topScoreString);
			if (g.currentScore > preScore) {
				preferences.putString("top-score", g.currentScore + "");
				// flush writes the change to storage; putString alone only updates the preferences
				// in memory.
				preferences.flush();
			}
		}
		g.game.adController.hiddenAd();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		// Waits until both ducks reach DUCK_FALL_DOWN before showing the dog; both ducks keep
		// updating in the meantime.
		if ((g.flyDuck1.state == Duck.DUCK_FALL_DOWN)&& (g.flyDuck2.state == Duck.DUCK_FALL_DOWN)) {
			owner.setState(TWO_DOG_SHOW_SHOTED_DUCK_STATE);
		}

		g.flyDuck1.update(deltaTime);
		g.flyDuck2.update(deltaTime);
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		if (g.flyDuck1.keyFrame != null) {
			g.batcher.draw(g.flyDuck1.keyFrame, g.flyDuck1.position.x, g.flyDuck1.position.y);
		}

		if (g.flyDuck2.keyFrame != null) {
			g.batcher.draw(g.flyDuck2.keyFrame, g.flyDuck2.position.x, g.flyDuck2.position.y);
		}

		if (g.flyDuck1.scorePop.keyFrame != null) {
			g.batcher.draw(g.flyDuck1.scorePop.keyFrame, g.flyDuck1.scorePop.position.x,
					g.flyDuck1.scorePop.position.y);
		}

		if (g.flyDuck2.scorePop.keyFrame != null) {
			g.batcher.draw(g.flyDuck2.scorePop.keyFrame, g.flyDuck2.scorePop.position.x,
					g.flyDuck2.scorePop.position.y);
		}
	}
}
