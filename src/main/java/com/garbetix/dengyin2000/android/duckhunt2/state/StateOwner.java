/*
 * Base for the game screens that run a State. It holds the current state, the shared timer, score,
 * round and pause flag, and the SpriteBatch the states draw with. setState performs transitions,
 * and the draw helpers render the round, score, bullets and pause button from the digit and icon
 * textures in Assets.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;

public abstract class StateOwner {
	protected State currentState;
	public float stateTime;
	public SpriteBatch batcher;
	public int currentScore = 0;
	public int currentRound = 1;
	public boolean paused = false;

	/**
	 * Exits the old state before entering the new one; the null check covers the first call, when
	 * no state is set yet. A state that calls setState inside its own stateEnter nests a second
	 * transition inside this one.
	 */
	public void setState(State newState) {
		if (currentState != null) {
			currentState.stateExit(this);
		}
		currentState = newState;
		currentState.stateEnter(this);
	}

	public void drawRound(int currentRound) {
		String roundString = currentRound + "";
		for (int i = 0; i < roundString.length(); i++) {
			// Each decimal digit of the round indexes greenNumbers, so round 12 draws digit 1 and
			// then digit 2 one digit width further right.
			Integer ii = Integer.valueOf("" + roundString.charAt(i));
			batcher.draw(Assets.greenNumbers[ii], 8 + 16
					+ Assets.rTextureRegion.getRegionWidth() + i
					* Assets.greenNumbers[ii].getRegionWidth(), 40);
		}
	}

	public void drawWhiteRound(int currentRound) {
		String roundString = currentRound + "";
		// Only the first digit is centered on x=128; each later digit steps right by the width of
		// the zero texture.
		float start = 128
				- (Assets.whiteNumbers[0].getRegionWidth() / 2);
		for (int i = 0; i < roundString.length(); i++) {
			Integer ii = Integer.valueOf("" + roundString.charAt(i));
			batcher.draw(Assets.whiteNumbers[ii], start + i
					* Assets.whiteNumbers[0].getRegionWidth(), 184);
		}
	}

	public void drawScoreColumn() {
		batcher.draw(Assets.scoreTextureRegion, 190, 15);
		String scoreString = currentScore + "";
		int index = 0;
		// With a score of 350, '0' lands at startX, '5' at startX-8 and '3' at startX-16, so the
		// number stays right-aligned.
		int startX = 190 + Assets.scoreTextureRegion.getRegionWidth() - 8;
		// digits are drawn right to left
		for (int i = scoreString.length() - 1; i >= 0; i--) {
			char c = scoreString.charAt(i);
			Integer integer = Integer.valueOf("" + c);
			batcher.draw(Assets.whiteNumbers[integer], startX - index * 8, 25);
			index++;
		}
	}

	public void drawBullets(int count) {
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				batcher.draw(Assets.bulletTextureRegion, 8 + 16
						+ Assets.bulletTextureRegion.getRegionWidth() * i, 24);
			}
			batcher.draw(Assets.shotTextureRegion, 8 + 14, 15);
		} else {
			// With no bullets left, a looping animation keyed to stateTime replaces the bullet
			// icons and the shot label.
			TextureRegion keyFrame = Assets.shotTextAnimation.getKeyFrame(
					stateTime, true);
			if (keyFrame != null) {
				batcher.draw(keyFrame, 8 + 14, 15);
			}
		}
	}

	public void drawPause() {
		batcher.draw(paused ? Assets.resumeTextureRegion
				: Assets.pauseTextureRegion, 0, 35);
	}
}
