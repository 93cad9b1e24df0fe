/*
 * Serves as the libGDX application for both modes. create reads the stored sound setting into the
 * static disableSound, loads Assets and shows the menu screen. Platform services are public fields
 * that the launcher fills before start.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class DuckHuntGame extends Game {
	public boolean needToBackToMenu;
	public ShowOnlineScore showOnlineScore;
	public SubmitScoreService submitScoreService;
	public AdController adController;
	public ShareFriendService shareFriendService;
	public MoreGamesService moreGamesService;

	@Override
	public void create() {
		// 处理声音标志
		Preferences prefs = Gdx.app.getPreferences("duckhunt-disable-sound");
		disableSound = prefs.getBoolean("disable-sound", false);
		Assets.load();
		this.setScreen(Screens.getMenuScreen(this));
	}

	/**
	 * Static flags read by every screen; disableSound controls drawSoundIcon and GameScreen.hide.
	 */
	public static boolean disableSound = false;
	public static boolean twoDuckMode = false;
}
