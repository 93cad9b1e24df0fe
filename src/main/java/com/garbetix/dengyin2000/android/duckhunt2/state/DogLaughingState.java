package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

/**
 * Shown while the dog laughs; hands over to the next duck once the dog reports state 4.
 */
public class DogLaughingState implements State{

	@Override
	public void stateExit(StateOwner owner) {
		
	}

	@Override
	public void stateEnter(StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		g.dog.reset();
		g.dog.state = 2;
		Utils.playSound(Assets.laughSound);
		g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		// Checked before dog.update, so the switch to the next duck comes one frame after the dog
		// reaches state 4.
		if(g.dog.state == 4) owner.setState(State.NEXT_DUCK_STATE);
		g.dog.update(deltaTime);
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		// Centred on x 128, e.g. a 40-wide frame starts at x 108.
		if(g.dog.keyFrame != null)
			g.batcher.draw(g.dog.keyFrame, 128 - g.dog.keyFrame.getRegionWidth() / 2, g.dog.laughDogY);
	}

}
