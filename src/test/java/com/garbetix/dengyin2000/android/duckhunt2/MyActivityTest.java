/*
 * Starts MyActivity under Robolectric and checks what it builds: a frame layout with the game's GL
 * surface first and an ad banner, the Android services handed to the static MyActivity.game, a
 * uuid kept in shared preferences, banner moves done on the main looper, a confirm dialog on back,
 * and the share and browse intents. Each test builds its own activity with start, and the statics
 * MyActivity.game and MyActivity.uuid hold the values of the last activity built.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Android start as Robolectric runs it: the activity's own jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

	private static MyActivity start() {
		// setup takes the activity through create, start and resume, so the layout and the
		// services exist when it returns.
		return Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	private static FrameLayout gameLayout(MyActivity activity) {
		// Returns the first FrameLayout found directly under the content view; nested layouts are
		// not searched.
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof FrameLayout) {
				return (FrameLayout) content.getChildAt(i);
			}
		}
		throw new AssertionError("no FrameLayout in the content");
	}

	private static AdView adView(MyActivity activity) {
		FrameLayout layout = gameLayout(activity);
		// The banner is searched for only among the game layout's direct children.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				return (AdView) layout.getChildAt(i);
			}
		}
		throw new AssertionError("no ad banner in the game layout");
	}

	@Test
	public void startLaysOutGameAndBannerHandsOnServicesAndKeepsUuid() {
		MyActivity activity = start();

		FrameLayout layout = gameLayout(activity);
		// Child 0 of a FrameLayout is drawn first, beneath any later children such as the banner.
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView20);
		assertNotNull(adView(activity));

		DuckHuntGame game = MyActivity.game;
		assertTrue(game.adController instanceof AdmobAdController);
		assertTrue(game.showOnlineScore instanceof AndroidShowOnlineScores);
		assertTrue(game.submitScoreService instanceof AndroidSubmitScoreService);
		assertTrue(game.shareFriendService instanceof AndroidShareFriendService);
		assertTrue(game.moreGamesService instanceof AndroidMoreGamesService);

		String uuid = activity.getSharedPreferences(".duckhunt", Context.MODE_PRIVATE).getString("uuid", null);
		assertNotNull(uuid);
		assertEquals(uuid, MyActivity.uuid);
		// Clearing the static makes the second start take the uuid from preferences, which shows
		// the uuid is kept rather than made anew.
		MyActivity.uuid = "";
		start();
		assertEquals(uuid, MyActivity.uuid);
	}

	@Test
	public void adControllerMovesAndHidesTheBannerOnTheUiThread() throws Exception {
		MyActivity activity = start();
		AdView adView = adView(activity);
		final AdController adController = MyActivity.game.adController;

		// The call comes from a thread of its own, so the controller has to hand the banner change
		// to the main looper.
		Thread gameThread = new Thread(new Runnable() {
			public void run() {
				adController.showAdTopCenter();
			}
		});
		gameThread.start();
		gameThread.join();
		// Robolectric runs work posted to the main looper only when the looper is idled, so each
		// check idles first.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);

		adController.showAdBottomCenter();
		ShadowLooper.idleMainLooper();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);

		adController.hiddenAd();
		ShadowLooper.idleMainLooper();
		// INVISIBLE rather than GONE, so the banner keeps its place in the layout.
		assertEquals(View.INVISIBLE, adView.getVisibility());
	}

	@Test
	public void backKeyOnTheMenuAsksBeforeExiting() {
		MyActivity activity = start();

		// A back key down and up pair, as the hardware sends it, brings up the dialog.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes the dialog, and the activity goes on running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Calling onBackPressed directly brings up the same dialog.
		activity.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The positive button finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareAndMoreGamesStartTheirIntents() {
		MyActivity activity = start();

		MyActivity.game.shareFriendService.share();
		// getNextStartedActivity returns and removes the oldest intent Robolectric recorded, so
		// the second call below sees the browse intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The send intent sits inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));

		MyActivity.game.moreGamesService.browse();
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://moregames.example/", browse.getDataString());
	}
}
