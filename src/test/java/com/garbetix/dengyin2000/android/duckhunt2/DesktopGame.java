package com.garbetix.dengyin2000.android.duckhunt2;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The game as the desktop start joins it (the Fake* services, spied on), on a headless libGDX:
 * the natives for the textures, a mock GL20 for the GPU that reports compiled shaders, a 256x240
 * screen, touches fed through Gdx.input, and preferences in a folder of their own.
 */
class DesktopGame {
	static final float FRAME = 0.05f;

	final File prefsDir;
	final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
	DuckHuntGame game;
	boolean touched;
	int touchX, touchY;

	DesktopGame() throws Exception {
		GdxNativesLoader.load();
		prefsDir = Files.createTempDirectory("duckhunt-prefs").toFile();
		Gdx.files = new Lwjgl3Files();

		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1)).when(gl)
				.glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1)).when(gl)
				.glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(256);
		when(graphics.getHeight()).thenReturn(240);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		Gdx.graphics = graphics;

		Input input = mock(Input.class);
		when(input.justTouched()).thenAnswer(inv -> touched);
		when(input.isTouched()).thenAnswer(inv -> touched);
		when(input.getX()).thenAnswer(inv -> touchX);
		when(input.getY()).thenAnswer(inv -> touchY);
		Gdx.input = input;

		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);

		Application app = mock(Application.class);
		when(app.getType()).thenReturn(Application.ApplicationType.Desktop);
		when(app.getPreferences(anyString())).thenAnswer(inv -> preferences.computeIfAbsent(
				inv.getArgument(0), name -> new Lwjgl3Preferences(new FileHandle(new File(prefsDir, name)))));
		Gdx.app = app;

		start();
	}

	/**
	 * A new start of the game on the same preferences, as DuckHuntGameDesktop does it.
	 */
	void start() {
		Screens.reset();
		preferences.clear();
		game = new DuckHuntGame();
		game.adController = spy(new FakeAdController());
		game.showOnlineScore = spy(new FakeShowOnlineScores());
		game.submitScoreService = spy(new FakeSubmitScoreService());
		game.shareFriendService = spy(new FakeShareFriendService());
		game.moreGamesService = spy(new FakeMoreGameService());
		game.create();
		// the screens' cameras take their matrices on the first frame
		frame();
	}

	void frame() {
		game.render();
	}

	/** A touch at camera coordinates (y grows upwards), seen on one frame. */
	void tap(float x, float y) {
		touchX = Math.round(x);
		touchY = Math.round(240 - y);
		touched = true;
		frame();
		touched = false;
	}

	void run(float seconds) {
		for (float t = 0; t < seconds; t += FRAME) {
			frame();
		}
	}

	void runUntil(BooleanSupplier condition, float maxSeconds) {
		for (float t = 0; !condition.getAsBoolean(); t += FRAME) {
			if (t > maxSeconds) {
				throw new AssertionError("not reached in " + maxSeconds + " s");
			}
			frame();
		}
	}

	/** Picks a menu row and waits out its two second blink. */
	<T> T startMode(float rowY, Class<T> screenClass) {
		tap(150, rowY);
		run(2.1f);
		return screenClass.cast(game.getScreen());
	}

	String topScore() {
		return Gdx.app.getPreferences("duckhunt-top-score").getString("top-score", "0");
	}
}
