package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Dog;

/**
 * Shown while the dog laughs; hands over to the next duck once the dog reports
 * STATE_DOG_FINISH_LAUGHING.
 */
public class DogLaughingState implements State{

	@Override
	public void stateExit(StateOwner owner) {
		
	}

	@Override
	public void stateEnter(StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		g.dog.reset();
		g.dog.state = Dog.STATE_DOG_LAUGHING;
		Utils.playSound(Assets.laughSound);
		g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		GameScreen g = (GameScreen)owner;
		// Checked before dog.update, so the switch to the next duck comes one frame after the dog
		// reaches STATE_DOG_FINISH_LAUGHING.
		if(g.dog.state == Dog.STATE_DOG_FINISH_LAUGHING) owner.setState(State.NEXT_DUCK_STATE);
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
