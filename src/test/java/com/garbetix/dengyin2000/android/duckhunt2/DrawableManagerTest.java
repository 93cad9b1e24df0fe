/*
 * Checks DrawableManager under Robolectric: fetching a picture to its file under the root path
 * that FileUtil sets up, reading it back as bitmaps, and fetching again after a failed download.
 * The StandInServer rule answers the image requests. After refuse no file is written, and after
 * pointTheProxyAtIt the files are. loader must run before each test, because getRootPath has a
 * value only once FileUtil.getInstance has run.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.jallavan.android.utils.file.FileUtil;
import com.jallavan.android.utils.image.DrawableManager;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image loader behind the score board's flags, on the folder MyActivity gives it, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawableManagerTest {
	@Rule
	public final StandInServer standIn = new StandInServer();
	private final Context context = RuntimeEnvironment.getApplication();
	private DrawableManager images;

	@Before
	public void loader() {
		// The first getInstance fixes the folder for the whole run; later calls with another
		// folder change nothing.
		FileUtil.getInstance("/.duckhunt");
		images = DrawableManager.getInstance(FileUtil.getRootPath());
	}

	@Test
	public void aPictureThatAlreadyFitsTheBoxIsNotRecycled() {
		String url = "http://www.theodora.com/flags/fr-t.gif";
		images.fetchImageAndWriteToFile(context, url);
		// the stand-in's flags are 24x16
		assertFalse(images.getFixBitmap(24, 16, images.getImagePath(url)).isRecycled());
		assertFalse(images.getEqualScaleBitmap(24, 16, images.getImagePath(url)).isRecycled());
	}

	@Test
	public void aFailedDownloadLeavesNoFileSoTheNextOneIsMade() throws Exception {
		standIn.refuse();
		String flag = "http://www.theodora.com/flags/de-t.gif", thumb = "http://www.theodora.com/flags/it-t.gif";
		File flagFile = new File(images.getImagePath(flag)), thumbSource = new File(images.getImagePath(thumb));
		ImageView view = new ImageView(context);
		// While the fetches fail, the pool's count of finished tasks is the only sign that the
		// background work has ended.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) DrawableManager.executorService;
		// The count is taken before the fetches start, so the wait below sees only these fetches.
		long done = pool.getCompletedTaskCount();

		images.fetchDrawable(context, flag, true, false);
		images.fetchImageAndWriteToFileAndGenerateThumbOnThread(context, thumb, view, 12, 8);
		StandInServer.waitFor(() -> pool.getCompletedTaskCount() > done);
		// No file remains after a failed fetch, so the next call fetches again instead of finding
		// a file already there.
		assertFalse(flagFile.exists());
		assertFalse(thumbSource.exists());

		standIn.pointTheProxyAtIt();
		images.fetchDrawable(context, flag, true, false);
		images.fetchImageAndWriteToFileAndGenerateThumbOnThread(context, thumb, view, 12, 8);
		// The view receives its drawable at the end of the thumb fetch, which makes it the signal
		// to wait on here.
		StandInServer.waitFor(() -> view.getDrawable() != null);
		assertTrue(flagFile.length() > 0);
		assertTrue(thumbSource.length() > 0);
	}
}
