/*
 * Lets the player send the app's share text to another app: share posts shareRunnable to the UI
 * thread, and the runnable wraps a plain-text ACTION_SEND intent in a system chooser titled with
 * share_title.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import android.content.Intent;

public class AndroidShareFriendService implements ShareFriendService {

	/**
	 * The field is static and is read only when the runnable runs, so it can be set after this
	 * service is built.
	 */
	public static MyActivity mainActivity;

	@Override
	public void share() {
		// mainActivity must be set first; the chooser is started on the UI thread.
		mainActivity.runOnUiThread(shareRunnable);
	}

	public Runnable shareRunnable = new Runnable() {
		public void run() {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, mainActivity.getString(R.string.share_content));
			mainActivity.startActivity(Intent.createChooser(shareIntent,
					mainActivity.getString(R.string.share_title)));
		}
	};

}
