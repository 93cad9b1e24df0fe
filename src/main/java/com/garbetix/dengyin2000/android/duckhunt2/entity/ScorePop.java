/*
 * Shows the points sprite for a shot duck, drifting upward at 10 units per second while the duck
 * stays in DUCK_SHOTED. The sprite depends on the duck's colour, and in every other duck state
 * keyFrame is null.
 */
package com.garbetix.dengyin2000.android.duckhunt2.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.common.DynamicGameObject;

public class ScorePop extends DynamicGameObject {
	public static final int START = 0;
	public static final int END = 1;

	public float stateTime;
	public int state;
	public TextureRegion keyFrame;
	public Duck duck;

	public ScorePop(float x, float y, float width, float height, Duck duck) {
		super(x, y, width, height);
		this.duck = duck;
	}

	public void update(float deltaTime) {
		// score rises while the duck is shot
		if (duck.state == Duck.DUCK_SHOTED) {
			position.add(0, 10 * deltaTime);
			// Green, red and blue ducks map to the 1000, 1500 and 500 point sprites.
			switch (duck.getDuckColor()) {
			case Duck.COLOR_GREEN_DUCK:
				keyFrame = Assets.s1000PointSprite;
				break;
			case Duck.COLOR_RED_DUCK:
				keyFrame = Assets.s1500PointSprite;
				break;
			case Duck.COLOR_BLUE_DUCK:
				keyFrame = Assets.s500PointSprite;
				break;
			}
		} else {
			// Position is left where it is, so a later shot continues rising from there.
			keyFrame = null;
		}

	}
}
