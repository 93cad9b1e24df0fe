/*
 * Logs a score, then has the static activity show its submit-score dialog on the UI thread. It
 * does this by storing the score in one shared static Runnable and posting that Runnable.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import android.util.Log;

public class AndroidSubmitScoreService implements SubmitScoreService {
	
	public static ShowSubmitScoreRunnable SHOW_SUBMIT_SCORE_DIALOG_RUNNABLE = new ShowSubmitScoreRunnable();
	public static MyActivity myActivity;


	@Override
	public void submitScore(int score){
		Log.i("SubmitScore", "submit score:"+score);
		// The Runnable reads score only when it runs, so it passes whatever value the field holds
		// at that moment.
		SHOW_SUBMIT_SCORE_DIALOG_RUNNABLE.score = score;
		myActivity.runOnUiThread(SHOW_SUBMIT_SCORE_DIALOG_RUNNABLE);
	}
	
	private static class ShowSubmitScoreRunnable implements Runnable{
		public int score;
		@Override
		public void run(){
			myActivity.showSubmitScoreDialog(score);
		}
	}
}
