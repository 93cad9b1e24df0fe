/*
 * The menu calls showOnlineScores when its online-score row is tapped.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public interface ShowOnlineScore {
	public void showOnlineScores();
}
