/*
 * Moves one shared ad view to the top or bottom centre of a FrameLayout, or hides it, for game
 * code that calls the AdController methods. Each method compares the request with adState. Only
 * when they differ does it post the matching static Runnable to the activity's UI thread, and it
 * records the new state straight away. The static myActivity and adView must be set before any
 * method runs, because every call and Runnable uses them.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdView;

public class AdmobAdController implements AdController {
	
	public static int AD_HIDDEN = 0;
	public static int AD_TOP_CENTER = 1;
	public static int AD_BOTTOM_CENTER = 2;

	public static FrameLayout.LayoutParams TOP_CENTER = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.CENTER);
	public static FrameLayout.LayoutParams BOTTOM_CENTER = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER);
	public static MyActivity myActivity;
	public static AdView adView;

	/**
	 * Holds the last requested position, not what is on screen. It changes as soon as the Runnable
	 * is posted, so a repeat request made before that Runnable runs is skipped.
	 */
	public int adState = AD_HIDDEN;

	public static Runnable showAdTopCenterRunnable = new Runnable() {
		public void run() {
			adView.setVisibility(View.VISIBLE);
			adView.setLayoutParams(TOP_CENTER);
		}
	};

	public static Runnable showAdBottomCenterRunnable = new Runnable() {
		public void run() {
			adView.setVisibility(View.VISIBLE);
			adView.setLayoutParams(BOTTOM_CENTER);
		}
	};

	public static Runnable hiddenAdRunnable = new Runnable() {
		public void run() {
			// Hiding also moves the view back to the bottom layout, so it sits there while
			// invisible.
			adView.setLayoutParams(BOTTOM_CENTER);
			adView.setVisibility(View.INVISIBLE);
		}
	};
	
	@Override
	public void showAdTopCenter() {
		if(adState!= AD_TOP_CENTER){
			myActivity.runOnUiThread(showAdTopCenterRunnable);
			adState = AD_TOP_CENTER;
		}
	}
	
	@Override
	public void showAdBottomCenter() {
		if(adState!= AD_BOTTOM_CENTER){
			myActivity.runOnUiThread(showAdBottomCenterRunnable);
			adState = AD_BOTTOM_CENTER;
		}
	}
	
	@Override
	public void hiddenAd() {
		if(adState!= AD_HIDDEN){
			myActivity.runOnUiThread(hiddenAdRunnable);
			adState = AD_HIDDEN;
		}
	}

}
