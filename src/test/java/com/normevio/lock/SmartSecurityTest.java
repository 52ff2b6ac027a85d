/*
 * Robolectric tests of the SmartSecurity scan screen, driven through the "Screensettings"
 * preferences and a thumb view. Holding the thumb for a number of scanner passes and idling 2 s
 * shows granted or denied. With "scan" set to "1", two passes grant and one or three fail, and
 * another 2 s closes the screen after granting. Other tests cover the keyguard, the call-state
 * listener, the long volume-down exit, the clock, the battery and the theme.
 */
package com.normevio.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeno.biometric.lock.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmartSecurityTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Scan "1" asks for two passes, "timeformat" "1" gives a 24-hour clock and "theme" "0" the
		// green background.
		settings("scan", "1", "timeformat", "1", "theme", "0");
		app.getSharedPreferences("Screensettings", 0).edit().putBoolean("hints", true)
				.putBoolean("click_sound", true).putBoolean("click_vibrate", true).commit();
	}

	void settings(String... pairs) {
		SharedPreferences.Editor edit = app.getSharedPreferences("Screensettings", 0).edit();
		// Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException on the
		// last key.
		for (int i = 0; i < pairs.length; i += 2)
			edit.putString(pairs[i], pairs[i + 1]);
		edit.commit();
	}

	static void idle(long millis) {
		// Moves the main looper's clock forward and runs every message due in that span, which is
		// how delayed results and closes happen here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(SmartSecurity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int background(SmartSecurity a, int id) {
		return drawable(a.findViewById(id).getBackground());
	}

	static int drawable(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Holds the thumb for the given scan passes, then lifts it. */
	public static void hold(SmartSecurity a, int passes) {
		View thumb = a.findViewById(R.id.imageView2);
		// Touch down starts the scanner; the up at the end of the method ends the hold.
		thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Robolectric draws no frames for view animations, so the scanner's frames are played
		// here: two repeats of the scanner line make one pass.
		Animation scan = a.findViewById(R.id.imageView3).getAnimation();
		Transformation frame = new Transformation();
		// Frames start from the current uptime and each step adds 501 ms; for passes 2 the loop
		// runs 4 times and 8 frames, moving 2004 ms ahead.
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < passes * 2; i++) {
			scan.getTransformation(time, frame);
			scan.getTransformation(time += 501, frame);
		}
		thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void configuredPassesGrantAccessThenClose() {
		SmartSecurity a = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		hold(a, 2);
		// The first 2 s let the result appear; granting leaves the screen open until 2 s later.
		idle(2000);
		assertEquals("James", text(a, R.id.nameid));
		assertEquals("B007", text(a, R.id.code));
		assertEquals(R.drawable.granted, background(a, R.id.access));
		assertEquals(R.drawable.short_image,
				drawable(((ImageView) a.findViewById(R.id.framepic)).getDrawable()));
		assertFalse(a.isFinishing());
		idle(2000);
		assertTrue(a.isFinishing());
	}

	@Test
	public void scanNeverSavedTakesOneScan() {
		// An emptied store has no "scan" key, and one pass is then enough.
		app.getSharedPreferences("Screensettings", 0).edit().clear().commit();
		SmartSecurity a = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		hold(a, 1);
		idle(2000);
		assertEquals(R.drawable.granted, background(a, R.id.access));
	}

	@Test
	public void closedScreenGivesBackKeyguardAndStopsListening() {
		ActivityController<SmartSecurity> controller = Robolectric.buildActivity(SmartSecurity.class).setup();
		KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(km.newKeyguardLock("t"));
		// While the screen is up the keyguard is disabled; destroying the activity enables it
		// again.
		assertFalse(lock.isEnabled());
		controller.pause().stop().destroy();
		assertTrue(lock.isEnabled());

		((TextView) controller.get().findViewById(R.id.time)).setText("");
		shadowOf(app).clearStartedServices();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle(2000);
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("", text(controller.get(), R.id.time));
	}

	@Test
	public void otherCountsAreNotFoundAndHintFromThirdFailure() {
		SmartSecurity a = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		// Failures 1 and 3 hold one pass and failure 2 holds three, all wrong for the two
		// required; each shows Not found and denied, and after 2 more s the thumb is visible
		// again.
		for (int failure = 1; failure <= 3; failure++) {
			hold(a, failure == 2 ? 3 : 1);
			idle(2000);
			assertEquals("Not found", text(a, R.id.nameid));
			assertEquals(R.drawable.denied, background(a, R.id.access));
			// The toast count is cumulative, so equalling 1 only on the third failure means the
			// first two showed none.
			assertEquals(failure == 3, ShadowToast.shownToastCount() == 1);
			idle(2000);
			assertEquals(View.VISIBLE, a.findViewById(R.id.imageView2).getVisibility());
		}
		assertEquals("you have made 1 scans instead of 2", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	@Config(instrumentedPackages = "com.normevio.lock") // its System.currentTimeMillis follows idle()
	public void onlyVolumeDownHeldOverFourSecondsCloses() {
		SmartSecurity a = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		// Back is ignored; a 3000 ms volume-down hold does not close, while a 4100 ms one does.
		a.onBackPressed();
		volumeDown(a, 3000);
		assertFalse(a.isFinishing());
		volumeDown(a, 4100);
		assertTrue(a.isFinishing());
	}

	void volumeDown(SmartSecurity a, long heldMillis) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		idle(heldMillis);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
	}

	@Test
	public void ringingCallClosesAndStopsServiceIdleStartsIt() {
		SmartSecurity a = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(app).clearStartedServices();
		// A ringing call finishes the screen and stops SmartService; returning to idle starts it
		// again.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle(0);
		assertTrue(a.isFinishing());
		assertEquals(SmartService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle(0);
		assertEquals(SmartService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void statusShowsClockBatteryAndTheme() {
		settings("timeformat", "0");
		SmartSecurity a = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		idle(20);
		// Timeformat "0" gives a 12-hour clock, hours 01 to 12 with an AM or PM label, and theme
		// "0" the green background.
		assertTrue(text(a, R.id.time).matches("(0[1-9]|1[0-2]):[0-5]\\d"));
		assertTrue(text(a, R.id.ap).matches("(?i)[ap]m"));
		assertEquals(R.drawable.bg_green, background(a, R.id.relative));

		// Sticky battery broadcast: level 40 while discharging shows "40%" with battery2, and
		// level 90 while charging shows the charging icon.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		idle(0);
		assertEquals("40%", text(a, R.id.batterypercent));
		assertEquals(R.drawable.battery2, background(a, R.id.battery));
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		idle(0);
		assertEquals(R.drawable.battery_charging, background(a, R.id.battery));

		settings("timeformat", "1", "theme", "1");
		a = Robolectric.buildActivity(SmartSecurity.class).setup().get();
		idle(20);
		// Timeformat "1" gives hours 00 to 23 and an empty AM/PM label; theme "1" gives the blue
		// background.
		assertTrue(text(a, R.id.time).matches("([01]\\d|2[0-3]):[0-5]\\d"));
		assertEquals("", text(a, R.id.ap));
		assertEquals(R.drawable.bg_blue, background(a, R.id.relative));
	}
}
