/*
 * Handles share by printing one line to standard output only.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public class FakeShareFriendService implements ShareFriendService {

	@Override
	public void share() {
		System.out.println("click share friend.");
	}

}
