package com.garbetix.dengyin2000.android.duckhunt2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.jallavan.android.utils.MiscUtil;
import com.jallavan.android.utils.file.FileUtil;
import com.jallavan.android.utils.image.DrawableManager;
import com.jallavan.android.utils.network.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends AndroidApplication {
    /**
     * Sent as app_id with the score fetch, score submit and version-check requests, so the server
     * can tell which game the data belongs to.
     */
    public static final int APP_ID = 999;
    /**
     * Parses both the server's "submit_date" and "now" strings in getTimeDesc, so the two must
     * share this pattern.
     */
    public final static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Message codes for versionCheckHandler; the download error code is posted from a worker
     * thread so that the toast is shown on the handler's thread.
     */
    private static final int DOWN_ERROR_MESSAGE = 5;
    public static final int NEW_VERSION_FOUND_MESSAGE = 4;
    /**
     * Three days in milliseconds: 1000*60*60*24*3 = 259,200,000, which still fits in an int before
     * it is widened to long, so nothing overflows.
     */
    public static final long VERSION_CHECK_INTERVAL = 1000 * 60 * 60 * 24 * 3;

    private AdView adView;
    /**
     * Static so that AdmobAdController and the game share one controller; init replaces it each
     * time it runs.
     */
    public static AdController adController;


    /**
     * Recreated by every init call; the service classes reach this activity through their own
     * static fields, which init assigns.
     */
    public static DuckHuntGame game = null;
    /**
     * Id passed to showDialog in onBackPressed and matched again in onCreateDialog.
     */
    public static int CONFIRM_EXIT_DIALOG = 1;

    /**
     * Set by VersionCheckAsyncTask when the server answers, then read by the update dialog and by
     * the download thread.
     */
    private AppVersion appVersion;


    public static int SHOW_SUBMITS_SCORE_DIALOG = 3;

    /**
     * Both dialogs are built lazily on first use and then reused, so their view lookups run
     * against the same inflated layout each time.
     */
    private Dialog submitScoreDialog;
    private Dialog scoreDialog;
    private ListView scoresListView;
    private ScoreAdapter adapter;

    /**
     * True from a fetch's onPreExecute until its onPostExecute, so the scroll listener can't start
     * a second request for the same page.
     */
    private boolean isFetchingNow;

    public DrawableManager drawableManager;
    private EndlessScrollListener scrollListener;
    private View loadingView;
    /**
     * Set when a page comes back with fewer than 20 rows; the loading footer is then removed, and
     * showScoreDialog adds it back the next time it opens.
     */
    private boolean noMoreData;
    /**
     * The submit listener is built only once, so it reads this field rather than a captured
     * parameter; each showSubmitScoreDialog call updates it first.
     */
    public int myHighScore = 0;

    /**
     * Ad unit id used when the "admobId" preference is missing, empty or only whitespace.
     */
    public static String DEFAULT_ADMOB_ID = "YOUR_ADMOB_ID";

    /**
     * Page number the next fetch asks for; it rises by one after each fetch that returns parseable
     * JSON and goes back to 0 in EndlessScrollListener.reset.
     */
    private int currentPage = 0;

    /**
     * True between onPause and onResume; back presses are ignored while it is set.
     */
    private boolean onPaused;

    /**
     * Loaded from preferences, or generated and saved, in init; compared against each score row's
     * uuid to mark the player's own entries.
     */
    public static String uuid = "";

    /**
     * The handler is created with the activity on the main thread and binds to that thread's
     * looper, so the download thread can request UI work through it.
     */
    private Handler versionCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEW_VERSION_FOUND_MESSAGE:
                    // The dialog reads appVersion's fields, so the message is dropped if no
                    // version has been stored.
                    if (appVersion != null) {
                        showNewVersionComingDialog();
                    }
                    break;
                case DOWN_ERROR_MESSAGE:
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_download_new_version), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * The title and fullscreen window features are set before init adds any content view, because
     * the window has to be configured before it gets content.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FileUtil is set up with the "/.duckhunt" path before its root path is passed to
        // DrawableManager, which later loads the score flags; the null check keeps this to once
        // per activity instance.
        if (drawableManager == null) {
            FileUtil.getInstance("/.duckhunt");
            drawableManager = DrawableManager.getInstance(FileUtil.getRootPath());
        }
        init();
    }

    /**
     * Order matters: the game is created first, every service is attached to it, and only then
     * does initializeForView build the view, so the game starts with all of its services in place.
     */
    private void init() {
        Screens.reset();
        game = new DuckHuntGame();

        String admobId = getAdmobFromPreference();
        AdSize adSize = AdSize.BANNER;

        // An empty or whitespace-only preference counts as unset, for example "  " becomes
        // DEFAULT_ADMOB_ID.
        if (admobId == null || "".equals(admobId.trim())) {
            admobId = DEFAULT_ADMOB_ID;
        }

        adView = new AdView(this, adSize, admobId);

        // The controller and the share, more-games, score and submit services reach this activity
        // through static fields, so the latest init call decides which activity they use.
        adController = new AdmobAdController();
        AdmobAdController.myActivity = this;
        AdmobAdController.adView = adView;

        game.adController = adController;

        AndroidShowOnlineScores showOnlineScores = new AndroidShowOnlineScores();
        AndroidShowOnlineScores.myActivity = this;
        game.showOnlineScore = showOnlineScores;


        final AndroidSubmitScoreService androidSubmitScoreService = new AndroidSubmitScoreService();
        AndroidSubmitScoreService.myActivity = this;
        game.submitScoreService = androidSubmitScoreService;

        AndroidShareFriendService.mainActivity = this;
        game.shareFriendService = new AndroidShareFriendService();

        AndroidMoreGamesService.mainActivity = this;
        game.moreGamesService = new AndroidMoreGamesService();

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

        // we need to configure the game to not use the accelerometer or compass
        cfg.useAccelerometer = false;
        cfg.useCompass = false;

        // The libgdx view is built without accelerometer or compass and kept awake while it is on
        // screen.
        View gameView = initializeForView(game, cfg);
        gameView.setKeepScreenOn(true);
        // A FrameLayout stacks its children, and the ad view is added after the game view, so the
        // banner is drawn on top of the game at the position AdmobAdController.TOP_CENTER gives.
        FrameLayout layout = new FrameLayout(this);
        addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // Add the libgdx view
        layout.addView(gameView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Add the AdMob view
        layout.addView(adView, AdmobAdController.TOP_CENTER);

        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        // The ".duckhunt" preferences file also holds "admobId", "name" and the last version-check
        // time.
        SharedPreferences sharedPreferences = getSharedPreferences(".duckhunt", MODE_PRIVATE);
        uuid = sharedPreferences.getString("uuid", null);
        // On first run a random UUID is created and written with commit, which saves it before
        // returning, so the same id is used in every later session.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("uuid", uuid);
            editor.commit();
        }

        // The default of 0 makes the first run always check, because the current time minus 0 is
        // far past the interval.
        final long last_version_check_timestamp = sharedPreferences.getLong("LAST_VERSION_CHECK_TIMESTAMP", 0);

        // A check runs only when more than VERSION_CHECK_INTERVAL has passed; the new timestamp is
        // saved as soon as the task starts, whatever its result.
        if (System.currentTimeMillis() - last_version_check_timestamp > VERSION_CHECK_INTERVAL) {
            new VersionCheckAsyncTask().execute();
            sharedPreferences.edit().putLong("LAST_VERSION_CHECK_TIMESTAMP", System.currentTimeMillis()).commit();
        }
    }

    /**
     * Returns the country of the current locale, such as "US", or an empty string if the locale
     * has no country; this becomes the submitted country_code.
     */
    private String getCountryCode() {
        String country = this.getResources().getConfiguration().locale.getCountry();
        return country;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Nothing Yet ...
        }
    }

    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only CONFIRM_EXIT_DIALOG is built here; the dialog can't be cancelled, so the player must
     * pick Yes (finish the activity) or No.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        if (id == CONFIRM_EXIT_DIALOG) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to exit Duck Hunt?")
                    .setTitle("Duck Hunt Exit Confirm Dialog")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    MyActivity.this.finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            dialog = builder.create();
        } else {
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    /**
     * On platforms older than Eclair the framework doesn't call onBackPressed, so a first,
     * non-repeated back press is routed to it here; on newer platforms super handles the key and
     * calls onBackPressed itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        if (!onPaused && Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Log.i("DuckHunt", "onKeyDown: back");
            onBackPressed();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    /**
     * On a play screen the back press only sets a flag that the game acts on to return to the
     * menu; on any other screen it asks whether to exit. Nothing happens while the activity is
     * paused.
     */
    public void onBackPressed() {
        Log.i("DuckHunt", "onBackPressed: back");
        Screen screen = game.getScreen();
        if (!onPaused) {
            if (screen instanceof ClayModeGameScreen || screen instanceof GameScreen || screen instanceof TwoDuckGameScreen) {
                Log.i("DuckHunt", "onBackPressed: back to menu");
                game.needToBackToMenu = true;
            } else {
                Log.i("DuckHunt", "onBackPressed: back to exit");
                showDialog(CONFIRM_EXIT_DIALOG);
            }
        }
    }

    private String getAdmobFromPreference() {
        SharedPreferences sharedPreferences = getSharedPreferences(".duckhunt", MODE_PRIVATE);
        String admobId = sharedPreferences.getString("admobId", "");
        return admobId;
    }

    /**
     * Each call starts a fresh listing: a new adapter drops rows from the previous showing, and
     * the listener's reset sets currentPage to 0 before the page-0 fetch, which fills the podium.
     */
    public void showScoreDialog() {
        if (scoreDialog == null) {
            scoreDialog = new Dialog(this, android.R.style.Theme);

            View layout = getLayoutInflater().inflate(R.layout.scores, null);
            loadingView = getLayoutInflater().inflate(R.layout.loading_bar, null);
            scoresListView = (ListView) layout.findViewById(R.id.scoreListView);
            scoresListView.addFooterView(loadingView);
            scoreDialog.setContentView(layout);
            scoreDialog.setTitle("Top Scores");
        }
        scoreDialog.show();
        // A previous listing that reached the last page removed the footer, so it is added back
        // before paging starts again.
        if (noMoreData) {
            noMoreData = false;
            scoresListView.addFooterView(loadingView);
        }

        adapter = new ScoreAdapter();
        scoresListView.setAdapter(adapter);

        scrollListener = new EndlessScrollListener();
        scrollListener.reset();
        scoresListView.setOnScrollListener(scrollListener);

        // currentPage is already 0 here because scrollListener.reset ran just before.
        new FetchScoresAsyncTask(currentPage).execute();
    }

    /**
     * The dialog and its listeners are made once; each call updates only the score, the prefilled
     * name and the message text.
     */
    public void showSubmitScoreDialog(int score) {
        myHighScore = score;
        Log.i("SubmitScore", "assign myHighScore:" + score);

        if (submitScoreDialog == null) {
            submitScoreDialog = new Dialog(this);
            View layout = getLayoutInflater().inflate(R.layout.cus_dialog, null);
            submitScoreDialog.setTitle("Submit Your Score");
            Button submitButton = (Button) layout.findViewById(R.id.submitScoreButton);
            Button noThanksButton = (Button) layout.findViewById(R.id.noThanksButton);
            final EditText nameEditText = (EditText) layout.findViewById(R.id.name);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = nameEditText.getText().toString();
                    // A name that is only whitespace is rejected, so "   " shows the toast and
                    // keeps the dialog open.
                    if (name == null || name.trim().length() == 0) {
                        Toast.makeText(MyActivity.this, "Name should not be empty!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes as soon as the task starts; success or failure is
                        // reported by the task's own toast.
                        SubmitScoreAsyncTask submitScoreAsyncTask = new SubmitScoreAsyncTask(uuid, name, myHighScore, APP_ID, getCountryCode());
                        submitScoreAsyncTask.execute();
                        submitScoreDialog.dismiss();
                    }

                }
            });
            noThanksButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitScoreDialog.dismiss();
                }
            });
            submitScoreDialog.setContentView(layout);
        }

        // Prefills the name saved by the last successful submit, so a returning player doesn't
        // have to type it again.
        String name = getSharedPreferences(".duckhunt", MODE_PRIVATE).getString("name", "");
        if (name != null && name.trim().length() > 0) {
            EditText nameEditText = (EditText) submitScoreDialog.findViewById(R.id.name);
            nameEditText.setText(name);
        }

        TextView messageTextView = (TextView) submitScoreDialog.findViewById(R.id.message);
        messageTextView.setText("You got " + myHighScore + " points. Do you want to submit?");
        submitScoreDialog.show();
    }

    /**
     * Only onScrollStateChanged acts: when scrolling stops with the last list position visible, it
     * requests currentPage, unless a fetch is running or the last page has already arrived.
     */
    private class EndlessScrollListener implements AbsListView.OnScrollListener {
        // The minimum amount of items to have below your current scroll position
        // before loading more.
        private int visibleThreshold = 5;
        // The total number of items in the dataset after the last load
        private int previousTotal = 0;
        // True if we are still waiting for the last set of data to load.
        private boolean loading = false;

        private EndlessScrollListener() {
        }

        private EndlessScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        /**
         * This resets the outer activity's currentPage as well as the listener's own fields.
         */
        public void reset() {
            currentPage = 0;
            previousTotal = 0;
            loading = false;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            if (isFetchingNow || noMoreData) {
                return;
            }

            switch (i) {
                case SCROLL_STATE_IDLE:
                    // getCount includes the footer, so with 17 rows plus the footer the count is
                    // 18 and a last visible position of 17 means the loading footer is on screen.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        new FetchScoresAsyncTask(currentPage).execute();
                    }


                    break;
                case SCROLL_STATE_FLING:
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Holds every score row except the top three: page 0 adds rows from index 3 on, and later
     * pages add all their rows, appended in arrival order.
     */
    private class ScoreAdapter extends BaseAdapter {
        public JSONArray scores = new JSONArray();

        @Override
        public int getCount() {
            return scores.length();
        }

        @Override
        public Object getItem(int i) {
            try {
                return scores.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when the index is outside the array or the entry isn't an object.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) { // if it's not recycled, initialize some attributes
                view = getLayoutInflater().inflate(R.layout.item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.flagImageView = (ImageView) view.findViewById(R.id.flag);
                viewHolder.nameTextView = (TextView) view.findViewById(R.id.name);
                viewHolder.scoreTextView = (TextView) view.findViewById(R.id.score);
                viewHolder.timeTextView = (TextView) view.findViewById(R.id.time);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.nameTextView.setText("");
            viewHolder.flagImageView.setImageDrawable(null);
            viewHolder.scoreTextView.setText("");
            viewHolder.timeTextView.setText("");
            viewHolder.nameTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);

            JSONObject jsonObject = null;
            try {
                jsonObject = scores.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TextView label = (TextView) view.findViewById(R.id.label);
            // The top three appear in the podium views, so adapter position 0 is rank 4: i = 0
            // shows "4.", i = 16 shows "20.".
            label.setText(i + 4 + ".");

            try {
                // A flag is requested only for a non-empty code, lowercased and passed through
                // getFixCountryCode before it goes into the image URL.
                String cc = jsonObject.getString("country_code");
                viewHolder.flagImageView.setImageDrawable(null);
                if (cc != null && cc.trim().length() > 0) {
                    drawableManager.fetchDrawableOnThread(MyActivity.this, "http://www.theodora.com/flags/" + getFixCountryCode(cc.toLowerCase()) + "-t.gif", viewHolder.flagImageView, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                viewHolder.nameTextView.setText(jsonObject.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // This local shadows the static field, so the comparison below names
                // MyActivity.uuid explicitly.
                String uuid = jsonObject.getString("uuid");
                if (MyActivity.uuid.equals(uuid)) {
                    viewHolder.nameTextView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                    viewHolder.nameTextView.setTextColor(Color.rgb(0, 128, 0));
                } else {
                    viewHolder.nameTextView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                    // Resets the colour to the score view's default, because a recycled row may
                    // still carry the green used for the player's own entry.
                    viewHolder.nameTextView.setTextColor(viewHolder.scoreTextView.getTextColors());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each field has its own try block, so a missing key leaves only that field blank.
            try {
                viewHolder.scoreTextView.setText(jsonObject.getString("score"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                viewHolder.timeTextView.setText(getTimeDesc(jsonObject.getString("submit_date"), jsonObject.getString("now")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return view;
        }

        class ViewHolder {
            public ImageView flagImageView;
            public TextView nameTextView;
            public TextView scoreTextView;
            public TextView timeTextView;
        }

    }


    /**
     * Fetches one page of scores for the given page number; results are added to the podium or the
     * adapter on the main thread.
     */
    private class FetchScoresAsyncTask extends AsyncTask<Void, Integer, JSONArray> {
        private int pageNo;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            Log.i("Network", "Show Process dialog");
            // Only the first page blocks with a cancellable spinner; later pages rely on the
            // list's loading footer.
            if (pageNo == 0) {
                dialog = ProgressDialog.show(MyActivity.this, "", "Loading scores. Please wait...", true, true);
            }
            isFetchingNow = true;
        }

        private FetchScoresAsyncTask(int pageNo) {
            this.pageNo = pageNo;
        }

        @Override
        protected JSONArray doInBackground(Void... voids) {
            String url = "http://scores.example/scores.php?secret_key=YOUR_SECRET_KEY&app_id=" + APP_ID + "&pn=" + pageNo;
            JSONArray jsonArray = null;
            Log.i("Network", "send http request:" + url);
            String scoreListJsonString;
            try {
                // Connect and read timeouts are 20 seconds each; an IOException leaves the string
                // null.
                scoreListJsonString = NetworkUtil.doGet(MyActivity.this, url, 20000, 20000, true);
            } catch (IOException e) {
                e.printStackTrace();
                scoreListJsonString = null;
            }
            try {
                // A null or malformed body makes this throw, so a network failure and bad JSON
                // both give a null result that onPostExecute ignores.
                jsonArray = new JSONArray(scoreListJsonString);
            } catch (Exception e) {
                Log.e("Network", "failed to parse to score json");
                jsonArray = null;
            }
            return jsonArray;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            if (dialog != null) {
                dialog.dismiss();
            }
            isFetchingNow = false;

            // Pages hold 20 rows, so a shorter page is the last one: for example, 13 rows sets
            // noMoreData and removes the loading footer.
            if (jsonArray != null && jsonArray.length() < 20) {
                noMoreData = true;
                scoresListView.removeFooterView(loadingView);
            }
            if (jsonArray != null) {
                try {
                    // From a full first page of 20 rows, 3 go to the podium and 17 to the list; a
                    // first page with 2 rows fills two podium slots and adds nothing to the list.
                    if (pageNo == 0) {
                        setTopThreeJson(jsonArray.length() > 0 ? jsonArray.getJSONObject(0) : null,
                                jsonArray.length() > 1 ? jsonArray.getJSONObject(1) : null,
                                jsonArray.length() > 2 ? jsonArray.getJSONObject(2) : null);

                        if (jsonArray.length() > 2) {
                            for (int i = 3; i < jsonArray.length(); i++) {
                                adapter.scores.put(jsonArray.getJSONObject(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            adapter.scores.put(jsonArray.getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // currentPage advances only when JSON came back, so a failed fetch is retried
                // later with the same page number.
                currentPage++;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private String getFixCountryCode(String cc) {
        // the flag site names the flag for "cn" as "ch"
        if ("cn".equalsIgnoreCase(cc)) {
            return "ch";
        }
        return cc;
    }

    /**
     * Fills the three podium slots in scoreDialog's layout; a null argument leaves that slot's
     * views as they are, and each slot has its own try block, so a missing key stops only that
     * slot's remaining updates.
     */
    private void setTopThreeJson(JSONObject first, JSONObject second, JSONObject third) {
        if (first != null) {
            ImageView flag = (ImageView) scoreDialog.findViewById(R.id.firstFlag);

            try {
                // Any missing key from here on throws, so the remaining views of this slot keep
                // their earlier content.
                String uuid = first.getString("uuid");
                drawableManager.fetchDrawableOnThread(MyActivity.this, "http://www.theodora.com/flags/" + getFixCountryCode(first.getString("country_code").toLowerCase()) + "-t.gif", flag, true);
                TextView name = (TextView) scoreDialog.findViewById(R.id.firstName);
                name.setText(first.getString("name"));
                TextView score = (TextView) scoreDialog.findViewById(R.id.firstScore);
                score.setText(first.getString("score"));
                TextView time = (TextView) scoreDialog.findViewById(R.id.firstTime);
                time.setText(getTimeDesc(first.getString("submit_date"), first.getString("now")));

                if (MyActivity.uuid.equals(uuid)) {
                    name.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                } else {
                    name.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (second != null) {
            ImageView flag = (ImageView) scoreDialog.findViewById(R.id.secondFlag);
            try {
                drawableManager.fetchDrawableOnThread(MyActivity.this, "http://www.theodora.com/flags/" + getFixCountryCode(second.getString("country_code").toLowerCase()) + "-t.gif", flag, true);
                TextView name = (TextView) scoreDialog.findViewById(R.id.secondName);
                name.setText(second.getString("name"));
                TextView score = (TextView) scoreDialog.findViewById(R.id.secondScore);
                score.setText(second.getString("score"));
                TextView time = (TextView) scoreDialog.findViewById(R.id.secondTime);
                time.setText(getTimeDesc(second.getString("submit_date"), second.getString("now")));

                String uuid = second.getString("uuid");

                if (MyActivity.uuid.equals(uuid)) {
                    name.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                } else {
                    name.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (third != null) {
            ImageView flag = (ImageView) scoreDialog.findViewById(R.id.thirdFlag);
            try {
                drawableManager.fetchDrawableOnThread(MyActivity.this, "http://www.theodora.com/flags/" + getFixCountryCode(third.getString("country_code").toLowerCase()) + "-t.gif", flag, true);
                TextView name = (TextView) scoreDialog.findViewById(R.id.thirdName);
                name.setText(third.getString("name"));
                TextView score = (TextView) scoreDialog.findViewById(R.id.thirdScore);
                score.setText(third.getString("score"));
                TextView time = (TextView) scoreDialog.findViewById(R.id.thirdTime);
                time.setText(getTimeDesc(third.getString("submit_date"), third.getString("now")));
                String uuid = third.getString("uuid");

                if (MyActivity.uuid.equals(uuid)) {
                    name.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                } else {
                    name.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one score to the server; the dialog and toasts run on the main thread and the request
     * runs in doInBackground.
     */
    private class SubmitScoreAsyncTask extends AsyncTask<Void, Integer, Object> {
        private String uuid;
        private String name;
        private int score;
        private int appId;
        private String countryCode;
        private ProgressDialog dialog;

        private SubmitScoreAsyncTask(String uuid, String name, int score, int appId, String countryCode) {
            this.uuid = uuid;
            this.name = name;
            this.score = score;
            this.appId = appId;
            this.countryCode = countryCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(MyActivity.this, "", "Submit score. Please wait...", true, true);
            Log.i("Network", "try to submit score: uuid:" + uuid + ", name:" + name + ", score:" + score + ", appId:" + appId + ", countryCode:" + countryCode);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A null result means an encoding or network failure, or that the POST returned no
            // body.
            dialog.dismiss();
            if (o == null) {
                Toast.makeText(MyActivity.this, "Failed to submit score.", Toast.LENGTH_SHORT).show();
                return;
            }

            SharedPreferences sharedPreferences = getSharedPreferences(".duckhunt", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The name is stored only after a successful submit, so showSubmitScoreDialog prefills
            // it next time.
            editor.putString("name", this.name);
            editor.commit();
            Toast.makeText(MyActivity.this, "Score submited.", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("secret_key", "YOUR_SECRET_KEY");
                params.put("uuid", uuid);
                // Only the player name is URL-encoded; the other values are numbers or strings
                // built in this app.
                params.put("name", URLEncoder.encode(name, "utf-8"));
                params.put("score", "" + score);
                params.put("app_id", "" + appId);
                params.put("country_code", countryCode);

                String url = "http://scores.example/submit_score.php";
                Log.i("Network", "send request:" + url);
                // Any non-null response body counts as success in onPostExecute; its content isn't
                // checked.
                String result = NetworkUtil.doPost(MyActivity.this, url, params, 20000, 20000, false);
                if (result != null) {
                    Log.i("Network", result);
                }
                return result;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Read by onKeyDown and onBackPressed so back presses arriving while paused are ignored.
        onPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPaused = false;
    }

    /**
     * Returns null without any network access when external storage isn't mounted; otherwise it
     * streams the body into a file in the storage root, updating the progress dialog. It blocks,
     * so it is called from a worker thread.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // The file name is fixed, so each download replaces the previous one.
            File file = new File(Environment.getExternalStorageDirectory(), "app-products-updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            try {
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
            } finally {
                // The streams are closed in a finally block, so a failed read still releases the
                // file and the connection's stream before the exception reaches the caller.
                fos.close();
                bis.close();
                is.close();
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Looks up the latest version in the background and stores it on the main thread; the dialog
     * is shown only when the server's version code is higher than the installed one.
     */
    private class VersionCheckAsyncTask extends AsyncTask<Void, Void, AppVersion> {
        @Override
        protected void onPostExecute(AppVersion appVersion1) {
            super.onPostExecute(appVersion1);
            if (appVersion1 != null) {
                Log.i("MainActivity", "find version: " + appVersion1);
                appVersion = appVersion1;
                int currentVersionCode = getVersionCode(MyActivity.this);
                // getVersionCode returns Integer.MAX_VALUE when the lookup fails, so this
                // comparison is then false and no update is offered.
                if (currentVersionCode < appVersion1.getVersionCode()) {
                    versionCheckHandler.sendEmptyMessage(NEW_VERSION_FOUND_MESSAGE);
                }
            }
        }

        @Override
        protected AppVersion doInBackground(Void... voids) {
            return getLatestAppVersion(MyActivity.this);
        }
    }

    /**
     * A forced update makes the dialog impossible to cancel and adds no "no thanks" button, so
     * updating is the only choice; the version info is rendered as HTML.
     */
    private void showNewVersionComingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.found_new_version_title) + appVersion.getVersionName())
                .setMessage(Html.fromHtml(appVersion.getVersionInfo()));
        if (appVersion.isForceUpdate()) {
            builder.setCancelable(false);
        }
        builder.setPositiveButton(getString(R.string.update_right_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                downloadApk();
            }
        });
        if (!appVersion.isForceUpdate()) {
            builder.setNegativeButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The progress dialog can't be cancelled and the download runs on a new thread; a package
     * whose signatures don't match is deleted and raised as an IOException, so it follows the same
     * path as a failed download: dismiss, then DOWN_ERROR_MESSAGE for the toast.
     */
    private void downloadApk() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(getString(R.string.updating_title));
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(MyActivity.this.appVersion.getDownloadUrl(), pd);
                    sleep(3000);
                    if (file != null && !isSignedAsThisApp(file)) {
                        file.delete();
                        throw new IOException("Downloaded package does not match the installed application signature");
                    }
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    pd.dismiss();
                    MyActivity.this.versionCheckHandler.sendEmptyMessage(DOWN_ERROR_MESSAGE);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns false when the archive can't be read, has no signatures or declares another package
     * name; otherwise it compares the signature arrays of the archive and the installed app,
     * element by element and in order.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the package-archive file with ACTION_VIEW, which hands it to the system installer.
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns null on a network error, an empty body, a response with an "error" key, or any
     * missing or badly typed field; force_update counts as true only when it is above 0.
     */
    public static AppVersion getLatestAppVersion(Context context) {
        String jsonValue = null;
        try {
            jsonValue = NetworkUtil.doGet(context, "http://scores.example/appversion.php?secret_key=YOUR_SECRET_KEY&app_id=" + APP_ID, 15000, 15000, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (jsonValue != null && jsonValue.trim().length() > 0) {
            try {
                JSONObject appUpdateJson = new JSONObject(jsonValue);
                if (!appUpdateJson.has("error")) {
                    int version_code = appUpdateJson.getInt("version_code");
                    String version_name = appUpdateJson.getString("version_name");
                    String version_info = appUpdateJson.getString("version_info");
                    String appDownloadUrl = appUpdateJson.getString("download_url");
                    int force_update = appUpdateJson.getInt("force_update");
                    boolean forceUpdate = force_update > 0;
                    AppVersion appVersion = new AppVersion(version_code, version_name, version_info, appDownloadUrl, forceUpdate);
                    Log.v("VersionCheck", "Get latest version: " + appVersion);
                    return appVersion;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Reads the installed package's versionCode; Integer.MAX_VALUE on failure means the app never
     * looks outdated.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Integer.MAX_VALUE;
        }
        return packageInfo.versionCode;
    }

    /**
     * Both times come from the server, so the device clock doesn't matter: a submit time of
     * 10:00:00 and a now of 12:00:00 on the same day give 7,200,000 ms, which MiscUtil turns into
     * text. A parse failure returns "".
     */
    private String getTimeDesc(String submitTime, String now) {
        String desc = "";
        try {
            Date time = DATE_FORMAT.parse(submitTime);
            Date nowTime = DATE_FORMAT.parse(now);
            desc = MiscUtil.getDescriptionTimeFromTimeInterval(nowTime.getTime() - time.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desc;
    }
}
