package com.garbetix.dengyin2000.android.duckhunt2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the GPU: under Robolectric EGL is native and cannot answer libGDX's check for an
 * OpenGL ES 2 configuration, so this shadow of AndroidGraphics answers yes. The GL thread then
 * waits for a surface that never comes; the game itself is tested on the desktop side.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
