/*
 * Implemented elsewhere; the menu calls browse when its more-games button is tapped.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public interface MoreGamesService {
	public void browse();
}
