/*
 * Drives the app's score board and score submit dialogs under Robolectric, with the app reaching
 * the ScoreServer that StandInServer runs through the proxy properties. Each test first fills or
 * breaks the server, then calls the services on MyActivity.game. It polls with
 * StandInServer.waitFor while the app's threads load pages and images. Checks read the dialog
 * views directly, and `call` asks the server what it stored without going through the proxy.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallavan.android.utils.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The score board and the score submit, against the stand-in server that the proxy setting
 * points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineScoresTest {
	/**
	 * Gives each test a fresh, empty server and clears the proxy properties afterwards, so no
	 * scores carry over between tests.
	 */
	@Rule
	public final StandInServer standIn = new StandInServer();
	private MyActivity activity;

	@Before
	public void startActivity() {
		// setup takes the activity through create, start and resume before any test touches
		// MyActivity.game.
		activity = Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	/** Straight to the server, as another player's app would send it. */
	private String call(String path, String form) throws IOException {
		URL url = new URL("http://127.0.0.1:" + standIn.server.getPort() + path);
		// NO_PROXY ignores the http.proxyHost and http.proxyPort properties, so this still reaches
		// the server after refuse has pointed them at a closed port.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		if (form != null) {
			// Writing a body makes HttpURLConnection send a POST; a null form leaves it a GET.
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private void post(String uuid, String name, int score, String countryCode) throws IOException {
		// Only the name is URL-encoded, since names such as "Player 1" hold a space.
		call("/submit_score.php", "uuid=" + uuid + "&name=" + URLEncoder.encode(name, "utf-8") + "&score=" + score
				+ "&app_id=" + MyActivity.APP_ID + "&country_code=" + countryCode);
	}

	private Dialog scoreDialog() {
		// Any showing dialog that holds the score list counts; null until one shows.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.scoreListView) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** Scrolls to the last row and waits until the board has loaded its last page. */
	private static void scrollToTheEnd(ListView list) throws InterruptedException {
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		// The listener is called by hand with the idle state, so the board sees the list resting
		// at its end.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The footer goes only once no page is left to load.
		StandInServer.waitFor(() -> list.getFooterViewsCount() == 0);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void theScoreBoardShowsTheBestThreeThenPagesThroughTheRest() throws Exception {
		for (int i = 1; i <= 25; i++) {
			// Scores run from 100 to 2500, so rank 1 is Player 25. Player 24 posts under the app's
			// own uuid. Odd-numbered players are US and even-numbered ones CN.
			post(i == 24 ? MyActivity.uuid : "player-" + i, "Player " + i, i * 100, i % 2 == 0 ? "CN" : "US");
		}

		MyActivity.game.showOnlineScore.showOnlineScores();
		StandInServer.waitFor(() -> scoreDialog() != null && text(scoreDialog(), R.id.firstName).length() > 0);
		Dialog dialog = scoreDialog();

		assertEquals("Player 25", text(dialog, R.id.firstName));
		assertEquals("2500", text(dialog, R.id.firstScore));
		// The expected label is the one the app shows for a score posted moments earlier.
		assertEquals("刚刚", text(dialog, R.id.firstTime));
		assertEquals("Player 24", text(dialog, R.id.secondName));
		assertEquals("Player 23", text(dialog, R.id.thirdName));
		// Player 24 was posted under MyActivity.uuid, so the player's own entry, here the second,
		// is the bold one.
		assertEquals(Typeface.BOLD, ((TextView) dialog.findViewById(R.id.secondName)).getTypeface().getStyle());
		assertEquals(Typeface.NORMAL, ((TextView) dialog.findViewById(R.id.firstName)).getTypeface().getStyle());

		ImageView flag = dialog.findViewById(R.id.firstFlag);
		StandInServer.waitFor(() -> flag.getDrawable() != null);
		// Player 25 is odd, so US; its flag is cached under the root folder in a file named by the
		// MD5 hex of its URL.
		assertTrue(new File(FileUtil.getRootPath(), FileUtil.getMD5Str("http://www.theodora.com/flags/us-t.gif")).length() > 0);

		ListView list = dialog.findViewById(R.id.scoreListView);
		// After the top three, the first page lists ranks 4 to 20, which is 17 rows, plus one
		// footer for the rest.
		assertEquals(17, list.getAdapter().getCount() - list.getFooterViewsCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("4.", ((TextView) row.findViewById(R.id.label)).getText().toString());
		assertEquals("Player 22", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(1, list.getFooterViewsCount());

		scrollToTheEnd(list);
		// Ranks 4 to 25 make 22 rows with the footer gone; index 21 is rank 25, Player 1 at 100.
		assertEquals(22, list.getAdapter().getCount());
		View last = list.getAdapter().getView(21, null, list);
		assertEquals("25.", ((TextView) last.findViewById(R.id.label)).getText().toString());
		assertEquals("Player 1", ((TextView) last.findViewById(R.id.name)).getText().toString());

		// opened again, the board starts over and can page to its end once more
		dialog.dismiss();
		MyActivity.game.showOnlineScore.showOnlineScores();
		// The same dialog and list come back, so the wait is on them: back to the first page's 17
		// rows with a footer again.
		StandInServer.waitFor(() -> dialog.isShowing() && list.getAdapter().getCount() - list.getFooterViewsCount() == 17);
		assertEquals(1, list.getFooterViewsCount());
		scrollToTheEnd(list);
		assertEquals(22, list.getAdapter().getCount());
	}

	@Test
	public void anEmptyScoreBoardShowsNoRowsAndNoError() throws Exception {
		MyActivity.game.showOnlineScore.showOnlineScores();
		// A footer count of 0 marks that the empty load has finished.
		StandInServer.waitFor(() -> scoreDialog() != null && ((ListView) scoreDialog().findViewById(R.id.scoreListView)).getFooterViewsCount() == 0);
		Dialog dialog = scoreDialog();
		assertEquals("", text(dialog, R.id.firstName));
		assertEquals(0, ((ListView) dialog.findViewById(R.id.scoreListView)).getAdapter().getCount());
		// Only the board is showing, so an empty answer raises no error dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
	}

	@Test
	public void aSubmitThatFailsIsReportedAndItsNameNotKept() throws Exception {
		// Every request the app makes now fails, while call still reaches the server.
		standIn.refuse();
		MyActivity.game.submitScoreService.submitScore(4200);
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name)).setText("Duck Hunter");
		dialog.findViewById(R.id.submitScoreButton).performClick();
		StandInServer.waitFor(() -> "Failed to submit score.".equals(ShadowToast.getTextOfLatestToast()));
		// A failed submit must not store the typed name in the ".duckhunt" preferences.
		assertEquals("", activity.getSharedPreferences(".duckhunt", Context.MODE_PRIVATE).getString("name", ""));
	}

	@Test
	public void aSubmittedScoreIsListedAndItsNameKept() throws Exception {
		MyActivity.game.submitScoreService.submitScore(4200);
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("You got 4200 points. Do you want to submit?", text(dialog, R.id.message));

		dialog.findViewById(R.id.submitScoreButton).performClick();
		// An empty name is refused with a toast, and the dialog stays open.
		assertEquals("Name should not be empty!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.name)).setText("Duck Hunter");
		dialog.findViewById(R.id.submitScoreButton).performClick();
		assertFalse(dialog.isShowing());
		StandInServer.waitFor(() -> "Score submited.".equals(ShadowToast.getTextOfLatestToast()));
		// Page 0 is fetched straight from the server to see what was stored.
		JSONArray listed = new JSONArray(call("/scores.php?app_id=" + MyActivity.APP_ID + "&pn=0", null));
		assertEquals(1, listed.length());
		assertEquals("Duck Hunter", listed.getJSONObject(0).getString("name"));
		assertEquals(4200, listed.getJSONObject(0).getInt("score"));
		assertEquals(MyActivity.uuid, listed.getJSONObject(0).getString("uuid"));
		// The country code sent is the one from the device locale.
		assertEquals(activity.getResources().getConfiguration().locale.getCountry(),
				listed.getJSONObject(0).getString("country_code"));

		MyActivity.game.submitScoreService.submitScore(300);
		ShadowLooper.idleMainLooper();
		// The same dialog shows again with the kept name already filled in.
		assertEquals("Duck Hunter", text(dialog, R.id.name));
		assertEquals("You got 300 points. Do you want to submit?", text(dialog, R.id.message));
		((Button) dialog.findViewById(R.id.noThanksButton)).performClick();
		assertFalse(dialog.isShowing());
		ShadowLooper.idleMainLooper();
		// No thanks sends nothing, so the server still holds one score.
		assertEquals(1, new JSONArray(call("/scores.php?app_id=" + MyActivity.APP_ID + "&pn=0", null)).length());
	}
}
