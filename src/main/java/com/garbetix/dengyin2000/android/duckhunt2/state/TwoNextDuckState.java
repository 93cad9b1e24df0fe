/*
 * Decides what follows each two-duck flight. It either moves the duck counter on by two and sends
 * play back to flying, or, at the last pair, grades the round by hits and picks the perfect, good,
 * next-round or game-over state. nextRound is also called by the show states to reset the round.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;

/**
 * state class: Next Duck state
 *
 */
public class TwoNextDuckState implements State {
	
	/**
	 * Resets both ducks, the dog, the bullets, stateTime and the hit flags, then raises
	 * currentRound. Callers then set TWO_GAME_START_STATE.
	 */
	public static void nextRound(TwoDuckGameScreen g) {
        g.flyDuck1.reset();
        g.flyDuck2.reset();
        g.dog.reset();
        g.leftBullets = 3;
        g.stateTime = 0;
        // increase round
        g.currentDuck = 0;
        g.currentRound++;
        // reset ducks shoot status
        for (int i = 0; i < g.ducksHit.length; i++) {
			g.ducksHit[i] = false;
		}
        
        Utils.playSound(Assets.nextRound);
	}
	
	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
        // Each earlier entry adds two, so starting from 0 the grading runs on the entry that finds
        // 8.
        if (g.currentDuck == 8) {
        	// count duck shooted
        	int shotedDucks = 0;
    		for (boolean hit : g.ducksHit) {
    			if (hit) {
    				shotedDucks++;
    			}
    		}
    		
    		// Ten hits go to perfect and eight or nine to good. Six or seven go straight into the
    		// next round, and five or fewer end the game.
    		if (shotedDucks == 10) {
    			owner.setState(State.TWO_SHOW_PERFECT_STATE);
    		} else if(shotedDucks >= 8) {
    			owner.setState(State.TWO_SHOW_GOOD_STATE);
    		} else if(shotedDucks > 5) {
    			nextRound(g);
    			owner.setState(State.TWO_GAME_START_STATE);
    		} else {
    			owner.setState(State.TWO_GAME_OVER_STATE);
        	}
        } else {
        	// two ducks fly per turn
        	g.currentDuck++;
            g.currentDuck++;
            
            g.leftBullets = 3;
            owner.setState(State.TWO_DUCK_FLYING_STATE);
        }
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
	}
	
	@Override
	public void updateUI(float deltaTime, StateOwner owner) {
	}
}
