package com.garbetix.dengyin2000.android.duckhunt2;

/** 
 * Share this application with friends
 *
 */
public interface ShareFriendService {
	/**
	 * Called from the menu when the share button is touched.
	 */
	public void share();
}
