/*
 * Drives the hunting dog as a small state machine that update advances once per frame. In the
 * opening walk it plays a one-shot animation, moving, hopping and barking according to the current
 * frame, then switches to the grass state. In the laughing or duck-showing states it rises, pauses
 * and sinks using laughDogY, then ends in the matching finish state. The show-duck picture is read
 * from the owner, which must be a GameScreen or TwoDuckGameScreen for any picture to be chosen.
 * reset returns every field to the start of the walk.
 */
package com.garbetix.dengyin2000.android.duckhunt2.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.GameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.TwoDuckGameScreen;
import com.garbetix.dengyin2000.android.duckhunt2.Utils;
import com.garbetix.dengyin2000.android.duckhunt2.common.DynamicGameObject;
import com.garbetix.dengyin2000.android.duckhunt2.state.StateOwner;

public class Dog extends DynamicGameObject {

	// playing go animation
	// 0: means go start
	// 1: means dog enter grass
	// 2: means dog laughing
	// 3: means dog show duck up
	// 4: means dog finish laughing
	// 5: means dog finish show duck up

	public static final int STATE_GO = 0;
	/**
	 * Current phase, one of the STATE_ constants; update itself only moves it from GO to
	 * ENTER_GRASS and from LAUGHING or SHOW_DUCK to their finish states.
	 */
	public int state;
	public static final int STATE_DOG_ENTER_GRASS = 1;
	public static final int STATE_DOG_LAUGHING = 2;
	public static final int STATE_DOG_SHOW_DUCK = 3;
	public static final int STATE_DOG_FINISH_LAUGHING = 4;
	public static final int STATE_DOG_FINISH_SHOW_DUCK = 5;
	/**
	 * Absolute stateTime after which the dog starts sinking; it is set to one second after the dog
	 * reaches the top.
	 */
	public float dogLaughStayTime = 0;
	/**
	 * Vertical draw position used only in the laughing and show-duck states; it climbs from 43 to
	 * 83, and the phase ends once it falls back to 44.
	 */
	public float laughDogY = 43;
	// true, means dog go up
	public boolean goUp = true;
	public TextureRegion keyFrame;
	private StateOwner owner;

	/**
	 * Seconds since reset, never cleared between phases, so the laugh pause is stored as an
	 * absolute time rather than restarted.
	 */
	private float stateTime;
	private float nextBarkTime = 0;

	public Dog(float x, float y, float width, float height, StateOwner owner) {
		super(x, y, width, height);
		// Walks right at 30 units per second; vertical motion comes only from the hop frames.
		velocity.set(30, 0);
		this.owner = owner;
	}

	public void update(float deltaTime) {
		if (state == STATE_GO) {
			keyFrame = Assets.dogGoAnimation.getKeyFrame(stateTime, false);

			// Frames 3, 4 and 5 hold the dog still; every other frame walks it forward.
			if (keyFrame != null
					&& keyFrame != Assets.dogGoTextureRegions[5]
					&& keyFrame != Assets.dogGoTextureRegions[3]
					&& keyFrame != Assets.dogGoTextureRegions[4]) {
				position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			}

			// Frame 6 lifts the dog at 150 units per second and frame 7 drops it at 100; both also
			// pass the check above, so on these frames the horizontal step is applied twice.
			if (keyFrame != null && keyFrame == Assets.dogGoTextureRegions[6]) {
				position.add(velocity.x * deltaTime, 150 * deltaTime);
			}

			if (keyFrame != null && keyFrame == Assets.dogGoTextureRegions[7]) {
				position.add(velocity.x * deltaTime, -100 * deltaTime);
			}

			// dog bark
			if (keyFrame != null && keyFrame == Assets.dogGoTextureRegions[5]) {
				// Barks at most every half second while frame 5 shows; a bark at 1.2 s blocks the
				// next until after 1.7 s.
				if (stateTime > nextBarkTime) {
					Utils.playSound(Assets.barkSound);
					nextBarkTime = stateTime + 0.5f;
				}
			}

			// A null frame marks the end of the walk sequence and hands over to the grass state.
			if (keyFrame == null) {
				state = STATE_DOG_ENTER_GRASS;
			}
		}

		if (state == STATE_DOG_LAUGHING || state == STATE_DOG_SHOW_DUCK) {
			// Cleared first so an owner or duck colour that matches no case leaves no picture.
			keyFrame = null;
			if (state == STATE_DOG_LAUGHING) {
				keyFrame = Assets.dogLaughAnimation.getKeyFrame(stateTime, true);
			} else {
				// will show duck
				if (owner instanceof GameScreen) {
					GameScreen g = (GameScreen) owner;
					switch (g.flyDuck.getDuckColor()) {
					case Duck.COLOR_GREEN_DUCK:
						keyFrame = Assets.dogCatchGreenDuckTextureRegion;
						break;
					case Duck.COLOR_RED_DUCK:
						keyFrame = Assets.dogCatchRedDuckTextureRegion;
						break;
					case Duck.COLOR_BLUE_DUCK:
						keyFrame = Assets.dogCatchBlueDuckTextureRegion;
						break;
					}
				}

				if (owner instanceof TwoDuckGameScreen) {
					TwoDuckGameScreen g = (TwoDuckGameScreen) owner;
					// Two-duck screens take a combined picture built from both ducks' colours.
					keyFrame = getTextureByDucks(g.flyDuck1, g.flyDuck2);
				}

			}

			// Rising at 40 units per second takes about one second from 43 to 83, after which the
			// dog stays up for one more second.
			if (goUp) {
				laughDogY += 40 * deltaTime;
				if (laughDogY >= 83) {
					// reached a top
					goUp = false;
					dogLaughStayTime = stateTime + 1;
				}
			}

			if (goUp == false) {
				if (stateTime > dogLaughStayTime) {
					// Sinking at 70 units per second from 83 to 44 takes about 0.56 seconds before
					// the finish state is set.
					laughDogY -= 70 * deltaTime;
					if (laughDogY <= 44) {
						// dog left the grass range
						state = (state == STATE_DOG_LAUGHING ? STATE_DOG_FINISH_LAUGHING
								: STATE_DOG_FINISH_SHOW_DUCK);

					}
				}
			}
		}

		// Advanced after every state, so the frame lookups above use the time at the start of this
		// frame.
		stateTime += deltaTime;
	}

	/**
	 * Must run before the walk can replay, since update never returns the dog to STATE_GO.
	 */
	public void reset() {
		stateTime = 0;
		position.set(0, 54);
		nextBarkTime = 0;
		state = STATE_GO;
		dogLaughStayTime = 0;
		laughDogY = 43;
		goUp = true;
	}

	/**
	 * Maps an unordered pair of duck colours to one of six pictures; mixed pairs match in either
	 * order, and any other combination falls back to the green-green picture.
	 */
	private TextureRegion getTextureByDucks(Duck duck1, Duck duck2) {
		TextureRegion texture;

		if (duck1.getDuckColor() == Duck.COLOR_GREEN_DUCK
				&& duck2.getDuckColor() == Duck.COLOR_GREEN_DUCK) {
			texture = Assets.dogCatchGreenGreenDuckTextureRegion;
		} else if (duck1.getDuckColor() == Duck.COLOR_RED_DUCK
				&& duck2.getDuckColor() == Duck.COLOR_RED_DUCK) {
			texture = Assets.dogCatchRedRedDuckTextureRegion;
		} else if (duck1.getDuckColor() == Duck.COLOR_BLUE_DUCK
				&& duck2.getDuckColor() == Duck.COLOR_BLUE_DUCK) {
			texture = Assets.dogCatchBlueBlueDuckTextureRegion;
		} else if ((duck1.getDuckColor() == Duck.COLOR_GREEN_DUCK
				&& duck2.getDuckColor() == Duck.COLOR_BLUE_DUCK)
				|| (duck2.getDuckColor() == Duck.COLOR_GREEN_DUCK
						&& duck1.getDuckColor() == Duck.COLOR_BLUE_DUCK)) {
			texture = Assets.dogCatchGreenBlueDuckTextureRegion;
		} else if ((duck1.getDuckColor() == Duck.COLOR_GREEN_DUCK
				&& duck2.getDuckColor() == Duck.COLOR_RED_DUCK)
				|| (duck2.getDuckColor() == Duck.COLOR_GREEN_DUCK
						&& duck1.getDuckColor() == Duck.COLOR_RED_DUCK)) {
			texture = Assets.dogCatchGreenRedDuckTextureRegion;
		} else if ((duck1.getDuckColor() == Duck.COLOR_BLUE_DUCK
				&& duck2.getDuckColor() == Duck.COLOR_RED_DUCK)
				|| (duck2.getDuckColor() == Duck.COLOR_BLUE_DUCK
						&& duck1.getDuckColor() == Duck.COLOR_RED_DUCK)) {
			texture = Assets.dogCatchRedBlueDuckTextureRegion;
		} else {
			texture = Assets.dogCatchGreenGreenDuckTextureRegion;
		}

		return texture;
	}
}
