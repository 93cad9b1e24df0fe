package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Dog;

public class GameStartState implements State {
	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		Utils.resetAllDucks();
		GameScreen g = (GameScreen) owner;
		g.dog.reset();
		g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen) owner;
		// The check runs before the dog updates, so the switch comes a frame after the dog reaches
		// STATE_DOG_ENTER_GRASS. The dog still updates on the switching frame.
		if (g.dog.state == Dog.STATE_DOG_ENTER_GRASS) {
			owner.setState(State.DUCK_FLYING_STATE);
		}
		g.dog.update(deltaTime);
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen) owner;
		// The round banner and number are drawn only while the dog has a frame, so they appear and
		// vanish with it.
		if (g.dog.keyFrame != null) {
			g.batcher.draw(g.dog.keyFrame, g.dog.position.x, g.dog.position.y);
			g.batcher.draw(Assets.roundTextureRegion, 128
					- Assets.roundTextureRegion.getRegionWidth() / 2, 180);
			g.drawWhiteRound(g.currentRound);
		}
	}
}
