/*
 * Implements ShowOnlineScore with an empty method, so showing scores does nothing.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public class FakeShowOnlineScores implements ShowOnlineScore {

	@Override
	public void showOnlineScores() {
	}

}
