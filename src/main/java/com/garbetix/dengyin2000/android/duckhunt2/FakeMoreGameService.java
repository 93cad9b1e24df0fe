/*
 * Answers a more-games click by printing one line to the console.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public class FakeMoreGameService implements MoreGamesService {

	@Override
	public void browse() {
		System.out.println("you click more games.");
	}

}
