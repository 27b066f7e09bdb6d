/*
 * Robolectric tests of the launch path. Each test starts a fresh test server with no update
 * offered, drives the real activities, and checks which activity each one asks to start next.
 * Robolectric does not launch requested activities, so each next screen is built explicitly. The
 * update tests restart the server offering version "2" with a temporary file, then follow the
 * dialogs through download and install.
 */
package com.welbevio;

import static com.welbevio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.welbevio.publishems.PublishEmsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The app's start as Android runs it: WeclomeActivity, the first-run page, the main screen and its update check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void server() throws Exception {
		TestSupport.useServer(null, null, false);
	}

	private static String nextScreen(android.app.Activity activity) {
		// Takes the oldest queued started intent; a second call returns the next one.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstStartShowsTheADPageAndLaterStartsGoToMain() {
		WeclomeActivity welcome = Robolectric.buildActivity(WeclomeActivity.class).setup().get();
		// Advances the main looper's clock by 2 s so the welcome screen's delayed step runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(welcome.isFinishing());
		ADActivity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
		assertEquals(ADActivity.class.getName(), nextScreen(welcome));

		ad.findViewById(R.id.ad_enter).performClick();
		assertEquals(MainActivity.class.getName(), nextScreen(ad));

		// State left by the first run makes this second start go straight to MainActivity.
		WeclomeActivity again = Robolectric.buildActivity(WeclomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), nextScreen(again));
	}

	@Test
	public void mainMenuOpensEachScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] entries = {R.id.main_publish, R.id.main_tracking, R.id.main_history, R.id.main_reference};
		Class<?>[] screens = {PublishEmsActivity.class, ExpressTrackingActivity.class, HistoryActivity.class,
				ReferenceCodeActivity.class};
		// entries and screens are paired by index, and each click queues one started intent.
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), nextScreen(main));
		}
		ReferenceCodeActivity code = Robolectric.buildActivity(ReferenceCodeActivity.class).setup().get();
		code.findViewById(R.id.head_img).performClick();
		assertTrue(code.isFinishing());
	}

	@Test
	public void secondBackPressWithinTwoSecondsLeavesMain() throws Exception {
		// isExit is static and outlives tests, so it is reset before the first press.
		MainActivity.isExit = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// Waits for the flag to clear by itself, so the next press counts as a first press again
		// and only the one after it finishes.
		waitFor(() -> !MainActivity.isExit);
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	/**
	 * Set by updateDialog so the install test can read the intents of the activity that showed the
	 * dialog.
	 */
	private MainActivity main;

	/** Opens MainActivity against a stand-in offering the apk as version 2, and returns the update dialog. */
	private AlertDialog updateDialog(File apk, boolean force) throws Exception {
		// Kept so waitFor notices a new dialog rather than one left by an earlier call.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		TestSupport.useServer("2", apk, force);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(dialog).getTitle());
		return dialog;
	}

	private static File newApk() throws Exception {
		File apk = File.createTempFile("update", ".apk");
		// 5000 zero bytes; the size check after a kept download compares against this length.
		Files.write(apk.toPath(), new byte[5000]);
		return apk;
	}

	@Test
	public void newerVersionOffersTheUpdateAndAForcedOneCannotBePutOff() throws Exception {
		AlertDialog dialog = updateDialog(newApk(), false);
		assertEquals("稍后更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		AlertDialog forced = updateDialog(newApk(), true);
		// With force set, the put-off button is hidden.
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	/** 更新 downloads the file; returns once installApk has run. */
	private void update(File apk) throws Exception {
		AlertDialog offer = updateDialog(apk, false);
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clicking the positive button replaces the offer with the progress dialog, whose closing
		// marks the end of the download.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在更新", shadowOf(progress).getTitle());
		waitFor(() -> !progress.isShowing());
	}

	@Test
	public void installApkStartsTheInstallerOnlyForASameSignatureArchive() throws Exception {
		// A mounted state lets the download be saved under download/ in external storage, named
		// after the temporary file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The installed package's signature differs from the first archive's and equals the
		// second's, so the two update runs cover both outcomes.
		shadowOf(pm).getInternalMutablePackageInfo("com.welbevio").signatures =
				new Signature[]{new Signature("0a0b")};
		File apk = newApk();
		File saved = new File(Environment.getExternalStorageDirectory(), "download/" + apk.getName());
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.welbevio";
		archive.signatures = new Signature[]{new Signature("0c0d")};
		shadowOf(pm).setPackageArchiveInfo(saved.getPath(), archive);

		update(apk);
		// A mismatched archive is deleted and no installer is started.
		assertFalse(saved.exists());
		assertNull(shadowOf(main).getNextStartedActivity());

		archive.signatures = new Signature[]{new Signature("0a0b")};
		update(apk);
		// A matching archive is kept whole and opened with an ACTION_VIEW intent of the
		// package-archive type.
		assertEquals(5000, saved.length());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
