package com.garbetix.dengyin2000.android.duckhunt2;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class DuckHuntGameDesktop {
	public static void main(String[] args) {
		DuckHuntGame ggg = new DuckHuntGame();
		ggg.adController = new FakeAdController();
		ggg.showOnlineScore = new FakeShowOnlineScores();
		ggg.submitScoreService = new FakeSubmitScoreService();
		ggg.shareFriendService = new FakeShareFriendService();
		ggg.moreGamesService = new FakeMoreGameService();
		// The 256x240 window matches the camera size, so one unit is one pixel.
		new JoglApplication(ggg, "Duck Hunt", 256, 240, false);
	}
}
