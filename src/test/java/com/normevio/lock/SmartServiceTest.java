/*
 * Robolectric tests of SmartService and the SmartReceiver it registers. With the lock enabled in
 * "Screensettings", screen off opens SmartSecurity in a new task and restarts the service when the
 * activity manager does not list it. Screen on with the service listed does nothing, and boot
 * starts the service only when the lock is on.
 */
package com.normevio.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenmeno.biometric.lock.LockStoreTest;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SmartServiceTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	void lockOn(boolean on) {
		app.getSharedPreferences("Screensettings", 0).edit().putBoolean("ServiceScreen", on).commit();
	}

	Intent startedService() {
		return shadowOf(app).getNextStartedService();
	}

	void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Idles the main looper so the broadcast reaches registered receivers before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenOffOpensLockWhileServiceRuns() {
		lockOn(true);
		// Launching LockStore with the lock on starts the service; its start intent is reused to
		// build it.
		LockStoreTest.launch();
		Intent start = startedService();
		assertEquals(SmartService.class.getName(), start.getComponent().getClassName());
		ServiceController<SmartService> service = Robolectric.buildService(SmartService.class, start)
				.create().startCommand(0, 1);

		broadcast(Intent.ACTION_SCREEN_OFF);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(SmartSecurity.class.getName(), lock.getComponent().getClassName());
		// NEW_TASK is required to start an activity from a receiver's non-activity context.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Not listed as running by the system, so the receiver starts it again.
		assertEquals(SmartService.class.getName(), startedService().getComponent().getClassName());

		service.destroy();
		// After destroy the receiver is unregistered, so screen off opens nothing.
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void runningServiceIsNotStartedAgain() {
		lockOn(true);
		Robolectric.buildService(SmartService.class).create();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, SmartService.class);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The activity manager now lists SmartService as running, so screen on neither starts it
		// nor opens the lock.
		shadowOf(am).setServices(Collections.singletonList(running));

		broadcast(Intent.ACTION_SCREEN_ON);
		assertNull(startedService());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsServiceOnlyWhenLockIsOn() {
		// With the lock never enabled, boot starts nothing.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(startedService());
		lockOn(true);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(SmartService.class.getName(), startedService().getComponent().getClassName());
	}
}
