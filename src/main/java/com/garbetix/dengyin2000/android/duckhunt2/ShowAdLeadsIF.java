/*
 * One-method hook, showAd, for displaying an advertisement when asked.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public interface ShowAdLeadsIF {
	public void showAd();
}
