/*
 * Holds a flying disc whose position marks its centre and whose drawn size follows scale. reset
 * parks it at (-100, -100) in the ready state with a downward acceleration of 20, and update only
 * advances the clock that drives the break-up animation. The getters turn centre and scale into a
 * drawing rectangle, never taking scale below 0.2, and the attached ScorePop1000 reads this disc's
 * state.
 */
package com.garbetix.dengyin2000.android.duckhunt2.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.common.DynamicGameObject;

public class FeiPan extends DynamicGameObject {
	public static int READY_STATE = 0;
	public static int FLYING_STATE = 1;
	public static int SHOT_STATE = 2;
	public static int SUIPIAN_STATE = 3;
	public static int SHOW_SCORE_POP_STATE = 4;
	public static int GONE_STATE = 5;
	/**
	 * Size multiplier for drawing; the getters treat values under 0.2 as 0.2.
	 */
	public float scale = 1;
	public int state;
	public float stateTime;
	public ScorePop1000 scorePop;

	public FeiPan(float x, float y, float width, float height) {
		super(x, y, width, height);
		scorePop = new ScorePop1000(-100, -100, 15, 8, this);
	}

	public void reset() {
		position.set(-100, -100);
		state = READY_STATE;
		scale = 1;
		this.accel.set(0, -20);
		stateTime = 0;
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;
	}

	public TextureRegion getSuipianTextureRegion() {
		// Non-looping playback keyed to the time since reset.
		return Assets.suipianAnimation.getKeyFrame(stateTime, false);
	}

	// scale is clamped to a minimum of 0.2
	public float getX() {
		// Left edge of the scaled box around the centre; width 40 with scale 0.1 clamps to 0.2,
		// giving position.x minus 4.
		return position.x
				- (scale < 0.2f ? 0.2F : scale) * bounds.getWidth() / 2f;
	}

	public float getY() {
		return position.y
				- (scale < 0.2f ? 0.2F : scale) * bounds.getHeight() / 2f;
	}

	public float getScaleWidth() {
		return bounds.width * (scale < 0.2f ? 0.2F : scale);
	}

	public float getScaleHeight() {
		return bounds.height * (scale < 0.2f ? 0.2F : scale);
	}
}
