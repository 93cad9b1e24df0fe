/*
 * Works like ScorePop but is tied to a FeiPan: while the disc is in SHOT_STATE it climbs 10 units
 * per second and shows the 1500 point sprite, otherwise keyFrame is null.
 */
package com.garbetix.dengyin2000.android.duckhunt2.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garbetix.dengyin2000.android.duckhunt2.Assets;
import com.garbetix.dengyin2000.android.duckhunt2.common.DynamicGameObject;

public class ScorePop1000 extends DynamicGameObject {
	public static final int START = 0;
	public static final int END = 1;

	public float stateTime;
	public int state;
	public TextureRegion keyFrame;
	private FeiPan feipan;

	public ScorePop1000(float x, float y, float width, float height, FeiPan feipan) {
		super(x, y, width, height);
		this.feipan = feipan;
	}

	public void update(float deltaTime) {
		// score rises while the disc is shot
		if (feipan.state == FeiPan.SHOT_STATE) {
			position.add(0, 10 * deltaTime);
			keyFrame = Assets.s1500PointSprite;
		} else {
			keyFrame = null;
		}

	}
}
