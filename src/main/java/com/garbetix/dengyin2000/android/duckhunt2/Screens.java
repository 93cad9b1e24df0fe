/*
 * Keeps one lazily built instance of each screen in static fields. The first getter call creates
 * it with the given game, and later calls return that same instance whatever game is passed. reset
 * clears all four fields, so the next getter calls build fresh screens, for example after the
 * game's resources are recreated.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public abstract class Screens {
		
	private static MenuScreen menuScreen;
	private static GameScreen gameScreen;
	private static TwoDuckGameScreen twoGameScreen;
	private static ClayModeGameScreen clayModeGameScreen;
	
	public static MenuScreen getMenuScreen(DuckHuntGame game) {
		if (menuScreen == null)
			menuScreen = new MenuScreen(game);
		return menuScreen;
	}
	
	public static GameScreen getOneDuckGameScreen(DuckHuntGame game) {
		if (gameScreen == null)
			gameScreen = new GameScreen(game);
		return gameScreen;
	}
	
	public static TwoDuckGameScreen getTwoDuckGameScreen(DuckHuntGame game) {
		if (twoGameScreen == null)
			twoGameScreen = new TwoDuckGameScreen(game);
		return twoGameScreen;
	}
	
	public static ClayModeGameScreen getClayModeGameScreen(DuckHuntGame game) {
		if (clayModeGameScreen == null)
			clayModeGameScreen = new ClayModeGameScreen(game);
		return clayModeGameScreen;
	}
	
	public static void reset() {
		menuScreen = null;
		gameScreen = null;
		twoGameScreen = null;
		clayModeGameScreen = null;
	}
}
