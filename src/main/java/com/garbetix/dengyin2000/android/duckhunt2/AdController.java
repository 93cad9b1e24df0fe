/*
 * Declares calls that place a game ad at top or bottom centre, or hide it.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public interface AdController {
	public void showAdTopCenter();
	public void showAdBottomCenter();
	public void hiddenAd();
}
