package com.garbetix.dengyin2000.android.duckhunt2.common;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A moving thing: bounds start at (x, y) with the given size; the owner keeps them in step with
 * position.
 */
public class DynamicGameObject {
	public final Vector2 position;
	public final Vector2 velocity;
	public final Vector2 accel;
	public final Rectangle bounds;

	public DynamicGameObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		this.velocity = new Vector2();
		this.accel = new Vector2();
		this.bounds = new Rectangle(x, y, width, height);
	}
}
