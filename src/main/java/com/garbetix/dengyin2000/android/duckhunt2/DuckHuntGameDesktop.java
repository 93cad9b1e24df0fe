/*
 * Desktop launcher that builds the game, gives it service objects that only print or do nothing
 * for ads, scores, sharing and more games, and opens a 256x240 JOGL window titled "Duck Hunt".
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class DuckHuntGameDesktop {
	public static void main(String[] args) {
		DuckHuntGame game = new DuckHuntGame();
		game.adController = new FakeAdController();
		game.showOnlineScore = new FakeShowOnlineScores();
		game.submitScoreService = new FakeSubmitScoreService();
		game.shareFriendService = new FakeShareFriendService();
		game.moreGamesService = new FakeMoreGameService();
		new JoglApplication(game, "Duck Hunt", 256, 240, false);
	}
}
