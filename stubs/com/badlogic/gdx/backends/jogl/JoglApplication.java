/*
 * Stand-in for libGDX's old JOGL desktop backend, which no registry serves: it hands the game to
 * the LWJGL3 backend in a window of the given title and size. Like the backend it replaces, the
 * constructor runs the game and returns when the window closes.
 */
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class JoglApplication {
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(title);
		config.setWindowedMode(width, height);
		new Lwjgl3Application(listener, config);
	}
}
