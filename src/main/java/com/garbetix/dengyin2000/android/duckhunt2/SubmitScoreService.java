/*
 * Takes one integer score for submission; implementations decide where it goes.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public interface SubmitScoreService {
	public void submitScore(int score);
}
