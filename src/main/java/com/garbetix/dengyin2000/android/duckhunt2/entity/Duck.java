/*
 * Models one duck through its flight: ready, flying, flying away, shot, falling and landed, with a
 * score pop tied to it. While flying, update picks a key frame from colour, direction and vertical
 * speed, then either bounces the duck inside the playfield or, after seven seconds, lifts it off
 * the top and marks it gone. Once shot it shows a still frame until duckShotStayTime, then falls
 * with a one-time sound and switches to DUCK_FALL_DOWN near the grass line. stateTime runs in
 * every state and only reset zeroes it.
 */
package com.garbetix.dengyin2000.android.duckhunt2.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.common.DynamicGameObject;

/**
 * Duck object for the Duck Hunt game.
 * 
 */
public class Duck extends DynamicGameObject {
	public static final int COLOR_GREEN_DUCK = 0;
	public static final int COLOR_RED_DUCK = 1;
	public static final int COLOR_BLUE_DUCK = 2;
	/**
	 * One of the COLOR_ constants; it selects animations here and the points sprite in ScorePop.
	 */
	private int duckColor;

	/**
	 * Six shared instances, two per colour, all built at the origin.
	 */
	public static final Duck greenDuck1 = new Duck(0, 0, COLOR_GREEN_DUCK);
	public static final Duck greenDuck2 = new Duck(0, 0, COLOR_GREEN_DUCK);
	public static final Duck redDuck1 = new Duck(0, 0, COLOR_RED_DUCK);
	public static final Duck redDuck2 = new Duck(0, 0, COLOR_RED_DUCK);
	public static final Duck blueDuck1 = new Duck(0, 0, COLOR_BLUE_DUCK);
	public static final Duck blueDuck2 = new Duck(0, 0, COLOR_BLUE_DUCK);

	// Fly time in seconds
	public static final float TOTAL_FLY_TIME = 7F;
	/**
	 * Set only when a flying-away duck clears the top of the screen; reset clears it.
	 */
	private boolean gone;
	public float stateTime;
	public float nextCryTime;
	public TextureRegion keyFrame;
	/**
	 * Guards the fall sound so it plays once per reset.
	 */
	public boolean playFallSound;

	// defines duck fly state
	public static final int DUCK_READY_TO_FLY = 0;
	public static final int DUCK_FLYING = 1;
	public static final int DUCK_FLY_END = 2;
	public static final int DUCK_SHOTED = 3;
	public static final int DUCK_FALL_DOWN = 4;

	/**
	 * stateTime until which a shot duck hangs still before it starts to fall.
	 */
	public float duckShotStayTime = 0;
	public int state = DUCK_READY_TO_FLY;
	public ScorePop scorePop;

	public Duck(float x, float y, int duckColor) {
		// Every duck uses a 30 by 34 box, which the wall bounces below depend on.
		super(x, y, 30, 34);
		this.duckColor = duckColor;
		// The score pop keeps a back reference so it can read this duck's state and colour.
		scorePop = new ScorePop(0, 0, 15, 8, this);
	}

	public int getDuckColor() {
		return duckColor;
	}

	public void setDuckColor(int duckColor) {
		this.duckColor = duckColor;
	}

	public void update(float deltaTime) {

		if (state == DUCK_FLYING) {
			// Negative x velocity selects the fan-prefixed animations; a vertical speed under 30
			// in either direction selects the horizontal flap, otherwise the upward one, and each
			// colour repeats this pattern.
			switch (duckColor) {
			case COLOR_GREEN_DUCK:
				// fly left,for example: fangreen duck
				if (this.velocity.x < 0) {
					if (Math.abs(velocity.y) < 30) {
						keyFrame = Assets.fangreenDuckFlyHAnimation
								.getKeyFrame(stateTime, true);
					} else {
						keyFrame = Assets.fangreenDuckFlyUpAnimation
								.getKeyFrame(stateTime, true);
					}
				} else {
					if (Math.abs(velocity.y) < 30) {
						keyFrame = Assets.greenDuckFlyHAnimation.getKeyFrame(
								stateTime, true);
					} else {
						keyFrame = Assets.greenDuckFlyUpAnimation
								.getKeyFrame(stateTime, true);
					}
				}
				break;
			case COLOR_RED_DUCK:
				if (this.velocity.x < 0) {
					if (Math.abs(velocity.y) < 30) {
						keyFrame = Assets.fanredDuckFlyHAnimation
								.getKeyFrame(stateTime, true);
					} else {
						keyFrame = Assets.fanredDuckFlyUpAnimation
								.getKeyFrame(stateTime, true);
					}
				} else {
					if (Math.abs(velocity.y) < 30) {
						keyFrame = Assets.redDuckFlyHAnimation.getKeyFrame(
								stateTime, true);
					} else {
						keyFrame = Assets.redDuckFlyUpAnimation.getKeyFrame(
								stateTime, true);
					}
				}

				break;
			case COLOR_BLUE_DUCK:
				if (this.velocity.x < 0) {
					if (Math.abs(velocity.y) < 30) {
						keyFrame = Assets.fanblueDuckFlyHAnimation
								.getKeyFrame(stateTime, true);
					} else {
						keyFrame = Assets.fanblueDuckFlyUpAnimation
								.getKeyFrame(stateTime, true);
					}
				} else {
					if (Math.abs(velocity.y) < 30) {
						keyFrame = Assets.blueDuckFlyHAnimation.getKeyFrame(
								stateTime, true);
					} else {
						keyFrame = Assets.blueDuckFlyUpAnimation.getKeyFrame(
								stateTime, true);
					}
				}
				break;
			default:
				break;
			}

			// duck fly away
			if (readyToLeave()) {
				position.add(0, 60 * deltaTime);

				switch (duckColor) {
				case COLOR_GREEN_DUCK:
					keyFrame = Assets.greenDuckFlyAwayAnimation.getKeyFrame(
							stateTime, true);
					break;
				case COLOR_RED_DUCK:
					keyFrame = Assets.redDuckFlyAwayAnimation.getKeyFrame(
							stateTime, true);
					break;
				case COLOR_BLUE_DUCK:
					keyFrame = Assets.blueDuckFlyAwayAnimation.getKeyFrame(
							stateTime, true);
					break;
				default:
					break;
				}

				// The duck counts as gone once its top edge passes 300; with height 34 that is
				// when position.y exceeds 266.
				if (position.y + bounds.height > 300) {
					state = DUCK_FLY_END;
					gone = true;
					System.out.println("Duck is gone");
				}

			} else {
				// Otherwise it moves by velocity and reflects off the edges; with the 30 by 34 box
				// x stays within 0 to 226 and y within 50 to 206, flipping the matching velocity
				// component at each edge.
				position.add(velocity.x * deltaTime, velocity.y * deltaTime);
				if (position.x < 0) {
					position.x = 0;
					velocity.set(-velocity.x, velocity.y);
				}

				if (position.x + bounds.width > 256) {
					position.x = 256 - bounds.width;
					velocity.set(-velocity.x, velocity.y);
				}

				if (position.y < 50) {
					position.y = 50;
					velocity.set(velocity.x, -velocity.y);
				}

				if (position.y > 240 - bounds.height) {
					position.y = 240 - bounds.height;
					velocity.set(velocity.x, -velocity.y);
				}
			}

			// Quacks at most every 0.8 seconds while flying.
			if (stateTime > nextCryTime) {
				Utils.playSound(Assets.duckSound);
				nextCryTime = stateTime + 0.8f;
			}

			// update bounds
			bounds.setX(position.x);
			bounds.setY(position.y);
		}

		// duck is shoted
		if (state == DUCK_SHOTED) {
			// duckShotStayTime is compared with the running stateTime, so it acts as an absolute
			// time, not a delay.
			if (stateTime > duckShotStayTime) {

				keyFrame = null;
				switch (duckColor) {
				case COLOR_GREEN_DUCK:
					keyFrame = Assets.greenduckFallAnimation.getKeyFrame(
							stateTime, true);
					break;
				case COLOR_RED_DUCK:
					keyFrame = Assets.redduckFallAnimation.getKeyFrame(
							stateTime, true);
					break;
				case COLOR_BLUE_DUCK:
					keyFrame = Assets.blueduckFallAnimation.getKeyFrame(
							stateTime, true);
					break;
				}
				// Falls straight down at 70 units per second.
				position.add(0, -70 * deltaTime);

				if (!playFallSound) {
					Utils.playSound(Assets.duckFallSound);
					playFallSound = true;
				}
			} else {
				// when duck is died
				keyFrame = null;
				switch (duckColor) {
				case COLOR_GREEN_DUCK:
					keyFrame = Assets.greenduckShotedTextureRegion;
					break;
				case COLOR_RED_DUCK:
					keyFrame = Assets.redduckShotedTextureRegion;
					break;
				case COLOR_BLUE_DUCK:
					keyFrame = Assets.blueduckShotedTextureRegion;
					break;
				}
			}

			// Below y 51 the fall ends; the shot branch no longer runs, so the frame, position and
			// score pop stop changing.
			if (position.y < 51) {
				// duck fell grass
				state = DUCK_FALL_DOWN;
			}
			
			// The score pop advances only while the duck is in the shot state.
			scorePop.update(deltaTime);
		}

		// Incremented in every state, including DUCK_READY_TO_FLY, so time spent waiting before
		// flight counts toward the seven-second limit.
		stateTime += deltaTime;
	}

	public boolean readyToLeave() {
		// Strictly greater, so the duck leaves on the first frame after stateTime passes 7.
		return stateTime > TOTAL_FLY_TIME;
	}

	public TextureRegion getKeyFrame() {
		return keyFrame;
	}

	public void reset() {
		// Position, velocity, colour, keyFrame and duckShotStayTime keep their values across a
		// reset.
		stateTime = 0;
		gone = false;
		nextCryTime = 0;
		playFallSound = false;
		state = DUCK_READY_TO_FLY;
	}

	public boolean isGone() {
		return gone;
	}

}
