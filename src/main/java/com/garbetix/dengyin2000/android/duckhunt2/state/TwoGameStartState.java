package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Dog;

/**
 * state class: Game start state
 *
 */

public class TwoGameStartState implements State {
	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
        // reset all ducks 
        Utils.resetAllDucks();
        
        // reset dog
        TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
        g.dog.reset();	
        
        g.game.adController.showAdBottomCenter();
    }
	
	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
        // STATE_DOG_ENTER_GRASS: the dog has finished its intro, ducks can start flying
        if(g.dog.state == Dog.STATE_DOG_ENTER_GRASS) {
            // The check runs before the dog updates, so the switch happens on the frame after it
            // reaches STATE_DOG_ENTER_GRASS.
            owner.setState(State.TWO_DUCK_FLYING_STATE);
        }
        
        g.dog.update(deltaTime);
	}

	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
        // The round banner and number are tied to the dog frame, so nothing shows until the dog
        // has a frame.
        if(g.dog.keyFrame != null) {
        	g.batcher.draw(g.dog.keyFrame, g.dog.position.x, g.dog.position.y);
            g.batcher.draw(Assets.roundTextureRegion, 128 - Assets.roundTextureRegion.getRegionWidth() / 2, 180);
            g.drawWhiteRound(g.currentRound);
        }
	}
}
