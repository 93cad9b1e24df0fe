/*
 * Shows the dog holding the shot ducks in the two-duck game. Entry resets the dog, forces its
 * show-duck animation, plays the end-of-round sound and shows the bottom ad. The logic moves to
 * TWO_NEXT_DUCK_STATE once the dog reports that it has finished.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Dog;

public class TwoDogShowShotedDuckState implements State {
	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		g.dog.reset();
		// dog.state is set after reset so that reset cannot overwrite it. The check runs before
		// update, and STATE_DOG_FINISH_SHOW_DUCK moves on to the next duck.
		g.dog.state = Dog.STATE_DOG_SHOW_DUCK;
		Utils.playSound(Assets.endDuckRoundSound);
		g.game.adController.showAdBottomCenter();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		if (g.dog.state == Dog.STATE_DOG_FINISH_SHOW_DUCK) {
			owner.setState(TWO_NEXT_DUCK_STATE);
		}
		g.dog.update(deltaTime);
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		if (g.dog.keyFrame != null) {
			// The frame is centered on x=128 using half its own width, and its height comes from
			// the dog's laughDogY.
			g.batcher.draw(g.dog.keyFrame, 128
					- g.dog.keyFrame.getRegionWidth() / 2, g.dog.laughDogY);
		}
	}
}
