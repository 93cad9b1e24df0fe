/*
 * Forwards showOnlineScores to the static activity's showScoreDialog, posted to the UI thread.
 * myActivity must be set first.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

public class AndroidShowOnlineScores implements ShowOnlineScore {

	public static MyActivity myActivity;
	
	@Override
	public void showOnlineScores() {
		myActivity.runOnUiThread(SHOW_ONLINE_SCORES_RUNNABLE);
	}
	
	public static Runnable SHOW_ONLINE_SCORES_RUNNABLE = new Runnable() {
		public void run() {
			myActivity.showScoreDialog();
		}
	};

}
