/*
 * Abstract base for game screens that keep the shared libGDX Game; subclasses supply per-frame
 * update and present plus lifecycle hooks.
 */
package com.garbetix.dengyin2000.android.duckhunt2.common;

import com.badlogic.gdx.Game;

public abstract class Screen {
	protected Game game;

	public Screen (Game game) {
		this.game = game;
	}

	public abstract void update (float deltaTime);

	public abstract void present (float deltaTime);

	public abstract void pause ();

	public abstract void resume ();

	public abstract void dispose ();
	
	public abstract void show ();
}
