/*
 * Runs the flight of two ducks at once. Entry picks two different ducks, gives each a starting
 * speed for the current round and hides the ad. Each update checks the end condition, rerolls the
 * ducks' speeds about every 1.1 seconds and then advances both ducks. The UI draws the ducks, the
 * fly-away banners and the score pops.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.entity.Duck;

public class TwoDuckFlyingState implements State {
	/**
	 * Seconds since the ducks' speeds were last rerolled. It is shared by every owner, because the
	 * state instance is static.
	 */
	private float changeDirectTime = 0;

	@Override
	public void stateExit(StateOwner owner) {
	}

	@Override
	public void stateEnter(StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		g.flyDuck1 = g.getRandDuck();
		Duck randDuck;
		// the second duck must differ from the first
		do {
			randDuck = g.getRandDuck();
		} while (randDuck == g.flyDuck1);
		g.flyDuck2 = randDuck;
		changeDirectTime = 0;
		Utils.initDuckSpeed(g.flyDuck1, g.currentRound);
		Utils.initDuckSpeed(g.flyDuck2, g.currentRound);
		g.game.adController.hiddenAd();
	}

	@Override
	public void updateLogic(float deltaTime, StateOwner owner) {
		TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
		// Goes to laughing when both ducks have flown off, or one has and the other is shot or
		// falling.
		// Updates still run on the switching frame.
		if ((g.flyDuck1.state == Duck.DUCK_FLY_END) && (g.flyDuck2.state == Duck.DUCK_FLY_END)
				|| (g.flyDuck1.state == Duck.DUCK_FLY_END) && (g.flyDuck2.state == Duck.DUCK_SHOTED || g.flyDuck2.state == Duck.DUCK_FALL_DOWN)
				|| (g.flyDuck2.state == Duck.DUCK_FLY_END && (g.flyDuck1.state == Duck.DUCK_SHOTED || g.flyDuck1.state == Duck.DUCK_FALL_DOWN))) {
			owner.setState(State.TWO_DUCK_LAUGH_STATE);
		}

		changeDirectTime += deltaTime;
		if (changeDirectTime > 1.1) {
			// Each duck rolls separately, so one may change speed while the other keeps its
			// course.
			int randNum = Utils.getRandNum(0, 4);
			if (randNum < 3) {
				Utils.randomDuckSpeed(g.flyDuck1, g.currentRound);
			}
			randNum = Utils.getRandNum(0, 4);
			if (randNum < 3) {
				Utils.randomDuckSpeed(g.flyDuck2, g.currentRound);
			}

			// The timer goes back to zero instead of subtracting 1.1, so any time past 1.1 is
			// dropped.
			changeDirectTime = 0;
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

		// The fly-away banner shows while a duck is ready to leave but has not yet reached
		// DUCK_FLY_END. Both ducks use the same spot, so two leaving ducks draw it twice in one
		// place.
		if (g.flyDuck1.readyToLeave() && g.flyDuck1.state != Duck.DUCK_FLY_END) {
			g.batcher.draw(Assets.flyawayTextureRegion, 128
					- (Assets.flyawayTextureRegion.getRegionWidth() / 2), 180);
		}

		if (g.flyDuck2.keyFrame != null) {
			g.batcher.draw(g.flyDuck2.keyFrame, g.flyDuck2.position.x, g.flyDuck2.position.y);
		}

		if (g.flyDuck2.readyToLeave() && g.flyDuck2.state != Duck.DUCK_FLY_END) {
			g.batcher.draw(Assets.flyawayTextureRegion, 128
					- (Assets.flyawayTextureRegion.getRegionWidth() / 2), 180);
		}

		// Score pops are drawn after both ducks, so they appear on top of them.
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
