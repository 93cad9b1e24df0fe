/*
 * Implements AdController by printing each requested ad action to standard output, so no ad
 * network is needed on desktop.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public class FakeAdController implements AdController {

	@Override
	public void showAdTopCenter() {
		System.out.println("show top center ad");
	}

	@Override
	public void showAdBottomCenter() {
		System.out.println("show bottom center ad");
	}

	@Override
	public void hiddenAd() {
		System.out.println("hidden ad");
	}

}
