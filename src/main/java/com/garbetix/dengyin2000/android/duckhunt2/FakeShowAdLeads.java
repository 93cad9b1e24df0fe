/*
 * Implements ShowAdLeadsIF by printing a message whenever an ad is requested.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public class FakeShowAdLeads implements ShowAdLeadsIF {

	@Override
	public void showAd() {
		System.out.println("Show ad leads ad");
	}

}
