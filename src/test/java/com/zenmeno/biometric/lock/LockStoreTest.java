/*
 * Robolectric tests of LockStore, the settings screen that the launcher opens. launch and click
 * are shared with other tests: launch resolves the package's launch intent and runs the activity
 * through create, start and resume, and click performs a preference by key. The tests cover
 * first-run defaults, the banner, the exit dialog, the timed toast loop, the lock switch and the
 * store links.
 */
package com.zenmeno.biometric.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.normevio.lock.SmartService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockStoreTest {

	/** Starts the manifest's launcher activity as a phone's launcher does. */
	public static ActivityController<LockStore> launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry is not LockStore.
		assertEquals(LockStore.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(LockStore.class, launch).setup();
	}

	@SuppressWarnings("deprecation")
	public static void click(LockStore store, String key) {
		// Preferences are found by key, so a renamed key makes findPreference return null and the
		// click throw.
		store.findPreference(key).performClick(store.getPreferenceScreen());
	}

	static Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsSettingsWithBannerAndAsksBeforeExit() {
		LockStore store = launch().get();
		assertNotNull(store.getSupportActionBar());
		SharedPreferences prefs = store.getSharedPreferences("Screensettings", 0);
		// The test writes nothing before these reads, so the values show that one start of
		// LockStore fills in defaults.
		assertEquals("James", prefs.getString("name", null));
		assertEquals("B007", prefs.getString("recordno", null));
		assertEquals("0", prefs.getString("scan", null));
		assertEquals("1", prefs.getString("timeformat", null));
		assertEquals("0", prefs.getString("theme", null));
		assertFalse(prefs.getBoolean("ServiceScreen", true));
		ViewGroup ads = (ViewGroup) store.findViewById(R.id.ad_layout);
		// Online by default, the banner goes into ad_layout as its first child.
		assertTrue(ads.getChildAt(0) instanceof AdView);

		store.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to exit?", shadowOf(exit).getTitle());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The finish follows the dialog click only after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(store.isFinishing());
	}

	@Test
	public void interstitialEveryThreeSecondsWhileShown() {
		ActivityController<LockStore> controller = launch();
		// A toast shows 1 s after start and another 3 s later; after pause, 6 s pass with none, so
		// the loop stops while the screen is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ShadowToast.shownToastCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(2, ShadowToast.shownToastCount());
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void offlineLeavesBannerOutAndAdLoopRuns() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, after 7 s the ad layout is empty and no toast has shown.
		shadowOf(cm).setActiveNetworkInfo(null);
		LockStore store = launch().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(0, ((ViewGroup) store.findViewById(R.id.ad_layout)).getChildCount());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void lockCheckboxSwitchesKeyguardAndService() {
		LockStore store = launch().get();
		Application app = RuntimeEnvironment.getApplication();
		KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(km.newKeyguardLock("t"));
		// Cleared so the asserts see only services started by the clicks.
		shadowOf(app).clearStartedServices();

		click(store, "ServiceScreen");
		// Checking the box disables the keyguard and starts SmartService; unchecking enables it
		// and stops the service.
		assertFalse(lock.isEnabled());
		assertEquals(SmartService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		click(store, "ServiceScreen");
		assertTrue(lock.isEnabled());
		assertEquals(SmartService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void emergencyInfoAndStoreLinks() {
		LockStore store = launch().get();
		// The emergency entry opens a dialog rather than another activity.
		click(store, "emergency");
		assertEquals("Emergency unlock information",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		click(store, "stuff");
		Intent more = nextActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// The app name here is "Security", so the query and the mail subject carry it; the rate
		// link uses the package name.
		assertEquals("market://search?q=Security", more.getDataString());
		click(store, "Rate");
		assertEquals("market://details?id=com.zenmeno.biometric.lock", nextActivity().getDataString());
		click(store, "feedback");
		Intent mail = nextActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("Feedback: Security", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
