/*
 * Starts MyActivity under Robolectric against the ScoreServer that StandInServer runs, after
 * setting the latest version the server reports. It checks the new-version dialog and how far
 * apart the checks run, going by the time kept in the ".duckhunt" preferences. It also checks the
 * update download. Each test gets a fresh server, mounted external storage and a small temporary
 * file that the server hands out as the new package.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import example.scores.ScoreServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The version check as MyActivity starts, against the stand-in server. The installed version code
 * is the manifest's, 1.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
	@Rule
	public final StandInServer standIn = new StandInServer();
	private ScoreServer server;
	private File packageFile;

	@Before
	public void makePackage() throws IOException {
		server = standIn.server;
		// The update is written to external storage, so that storage is marked as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		packageFile = File.createTempFile("duckhunt-2.0", ".apk");
		Files.write(packageFile.toPath(), "a new package".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void deletePackage() {
		packageFile.delete();
	}

	private static MyActivity start() {
		return Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	/** The new-version dialog, or null when none shows within two seconds. */
	private static AlertDialog newVersionDialog() throws InterruptedException {
		// Polls 100 times at 20 ms, giving the check two seconds on the app's threads.
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				return (AlertDialog) dialog;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static String title(Context context) {
		// The title ends with the version name that the server sends.
		return context.getString(R.string.found_new_version_title) + "2.0";
	}

	@Test
	public void aNewerVersionShowsTheDialogOnceInThreeDays() throws Exception {
		// Version code 2 is above the installed 1; with true, the dialog cannot be cancelled and
		// hides its negative button.
		server.setLatestVersion(2, "2.0", "<b>Faster</b> ducks", true, packageFile);
		MyActivity activity = start();
		AlertDialog dialog = newVersionDialog();
		assertEquals(title(activity), shadowOf(dialog).getTitle().toString());
		// The HTML description is shown as text, with its tags dropped.
		assertEquals("Faster ducks", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
		long checked = activity.getSharedPreferences(".duckhunt", Context.MODE_PRIVATE)
				.getLong("LAST_VERSION_CHECK_TIMESTAMP", 0);
		// The check time is stored as the check runs.
		assertTrue(System.currentTimeMillis() - checked < 60000);
		dialog.dismiss();

		server.setLatestVersion(2, "2.0", "Faster ducks", false, packageFile);
		start();
		// A second start within the interval skips the check, even with a newer version on the
		// server.
		assertNull(newVersionDialog());

		activity.getSharedPreferences(".duckhunt", Context.MODE_PRIVATE).edit()
				.putLong("LAST_VERSION_CHECK_TIMESTAMP", checked - MyActivity.VERSION_CHECK_INTERVAL - 1000).commit();
		start();
		dialog = newVersionDialog();
		// With false, the dialog can be cancelled and offers No thanks.
		assertTrue(shadowOf(dialog).isCancelable());
		assertEquals(activity.getString(R.string.no_thanks), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void theSameOrAnOlderVersionOrAnErrorShowsNothing() throws Exception {
		server.setLatestVersion(1, "1.0", "This version", false, packageFile);
		// Version 1 equals the installed code, so no dialog shows.
		start();
		assertNull(newVersionDialog());

		standIn.restart();
		// The first start stored a check time; clearing it makes the next start actually ask the
		// restarted, empty server instead of skipping the check.
		RuntimeEnvironment.getApplication().getSharedPreferences(".duckhunt", Context.MODE_PRIVATE).edit().clear().commit();
		start();
		assertNull(newVersionDialog());
	}

	private static File updateFile() {
		// The path the download is written to, and the one the install intent points at.
		return new File(Environment.getExternalStorageDirectory(), "app-products-updata.apk");
	}

	@Test
	public void anUpdateSignedOtherwiseIsDeletedAndNotInstalled() throws Exception {
		server.setLatestVersion(2, "2.0", "Faster ducks", false, packageFile);
		MyActivity activity = start();
		newVersionDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Accepting shows a progress dialog while the package downloads.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Unlike the next test, no signatures are set for the installed app or the downloaded
		// file. The download is then reported as failed, the file is removed and no installer
		// starts.
		StandInServer.waitFor(() -> activity.getString(R.string.failed_to_download_new_version).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(updateFile().exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anUpdateSignedAsTheInstalledAppIsHandedToTheInstaller() throws Exception {
		server.setLatestVersion(2, "2.0", "Faster ducks", false, packageFile);
		MyActivity activity = start();
		PackageManager pm = activity.getPackageManager();
		// The installed app and the downloaded archive get the same signature, and the archive
		// gets version code 2.
		Signature[] signatures = {new Signature("0123456789abcdef")};
		PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), 0);
		installed.signatures = signatures;
		shadowOf(pm).installPackage(installed);
		PackageInfo update = new PackageInfo();
		update.packageName = activity.getPackageName();
		update.versionCode = 2;
		update.signatures = signatures;
		shadowOf(pm).setPackageArchiveInfo(updateFile().getAbsolutePath(), update);

		newVersionDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandInServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The installer is started with a VIEW intent of the package archive type on the
		// downloaded file, whose bytes match what the server sent.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(updateFile().getAbsolutePath(), install.getData().getPath());
		assertEquals("a new package", new String(Files.readAllBytes(updateFile().toPath()), StandardCharsets.UTF_8));
	}
}
