/*
 * Opens a fixed web page by posting a Runnable that sends an ACTION_VIEW intent through the static
 * mainActivity on its UI thread. mainActivity must be set before browse is called.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import android.content.Intent;
import android.net.Uri;

public class AndroidMoreGamesService implements MoreGamesService {

	public static MyActivity mainActivity;

	@Override
	public void browse() {
		mainActivity.runOnUiThread(moreGamesRunnable);
	}
	
	public Runnable moreGamesRunnable = new Runnable() {
		public void run() {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://moregames.example/"));
			mainActivity.startActivity(browserIntent);
		}
	};
	
}
