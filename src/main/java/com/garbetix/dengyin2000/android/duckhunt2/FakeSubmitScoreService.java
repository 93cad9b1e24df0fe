/*
 * Accepts score submissions and discards them; submitScore has an empty body.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public class FakeSubmitScoreService implements SubmitScoreService {

	@Override
	public void submitScore(int score) {
	}

}
