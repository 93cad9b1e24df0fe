/*
 * Stand-in for the old AdMob SDK's AdView, which no registry serves, and for the ad service
 * behind it: a plain view of the banner's size in one solid colour. No ad is fetched.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.rgb(255, 200, 0));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
	}

	public void loadAd(AdRequest adRequest) {
	}
}
