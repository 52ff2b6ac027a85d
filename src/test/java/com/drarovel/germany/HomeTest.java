/*
 * Robolectric tests of the home-key lock flow, whose activities pass state through the
 * "LauncherList" and "Screensettings" preferences. SmartLauncher leads to the current home's
 * details and then JSNSetting2, which sets HomeDisable. JSNSetting, the app's home handler, then
 * locks with SmartSecurity, forwards to a saved or found home, or opens the JSNClearSetting
 * chooser. Other home apps are faked through the shadow package manager.
 */
package com.drarovel.germany;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.normevio.lock.SmartLauncher;
import com.normevio.lock.SmartSecurity;
import com.zenmeno.biometric.lock.LockStore;
import com.zenmeno.biometric.lock.LockStoreTest;
import com.zenmeno.biometric.lock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Application app;
	SharedPreferences launchers;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		launchers = app.getSharedPreferences("LauncherList", 0);
	}

	static IntentFilter homeFilter() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		return filter;
	}

	/** Installs another home app on the device. */
	ComponentName installLauncher(String pkg) {
		ComponentName home = new ComponentName(pkg, pkg + ".Home");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter());
		return home;
	}

	@SuppressWarnings("deprecation")
	void setDefaultHome(ComponentName home) {
		// Marks the component as preferred for the home filter, which is how the code under test
		// sees it as the current default home.
		app.getPackageManager().addPreferredActivity(homeFilter(), IntentFilter.MATCH_CATEGORY_EMPTY,
				null, home);
	}

	String next() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Explicit starts yield the class name and implicit ones their action; if nothing was
		// started, the null intent throws and fails the test.
		return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}

	void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void homeKeyLockOpensPromptWithDetailsOfCurrentHome() {
		setDefaultHome(installLauncher("org.example.home"));
		// With another app as default home, the "home" preference routes to the SmartLauncher
		// prompt.
		LockStoreTest.click(LockStoreTest.launch().get(), "home");
		assertEquals(SmartLauncher.class.getName(), next());

		SmartLauncher prompt = Robolectric.buildActivity(SmartLauncher.class).setup().get();
		// Next queues two starts in order: the details screen of the current home's package, then
		// JSNSetting2.
		click(prompt, R.id.nextbtn);
		Intent details = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:org.example.home", details.getDataString());
		assertEquals(JSNSetting2.class.getName(), next());
		click(prompt, R.id.cancelbtn);
		assertEquals(LockStore.class.getName(), next());
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void choosePromptMarksHomeDisableAndSendsHome() {
		JSNSetting2 prompt = Robolectric.buildActivity(JSNSetting2.class).setup().get();
		// Next stores HomeDisable true and starts an intent carrying the HOME category.
		click(prompt, R.id.nextbtn);
		assertTrue(launchers.getBoolean("HomeDisable", false));
		Intent home = shadowOf(app).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		click(prompt, R.id.cancelbtn);
		assertEquals(LockStore.class.getName(), next());
	}

	JSNSetting pressHome() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		assertEquals(JSNSetting.class.getName(), app.getPackageManager()
				.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		// Only create runs, so only what JSNSetting decides in onCreate is checked; the resolve
		// check first confirms that it answers the home intent.
		return Robolectric.buildActivity(JSNSetting.class, home).create().get();
	}

	@Test
	public void homeHandlerLocksOrForwards() {
		// With the home lock on, the lock enabled and "activitylive" set, pressing home finishes
		// the handler and opens SmartSecurity.
		app.getSharedPreferences("Screensettings", 0).edit().putBoolean("home", true)
				.putBoolean("ServiceScreen", true).commit();
		launchers.edit().putBoolean("activitylive", true).commit();
		assertTrue(pressHome().isFinishing());
		assertEquals(SmartSecurity.class.getName(), next());

		// The first other home app found stands in while none is saved.
		app.getSharedPreferences("Screensettings", 0).edit().putBoolean("ServiceScreen", false).commit();
		installLauncher("org.example.one");
		pressHome();
		assertEquals("org.example.one.Home", next());

		// A saved launcher takes precedence over the first one found: org.example.two is used
		// although org.example.one is installed.
		launchers.edit().putString("LauncherPackage", "org.example.two")
				.putString("LauncherClass", "org.example.two.Home").commit();
		pressHome();
		assertEquals("org.example.two.Home", next());

		// HomeDisable is one-shot: the handler resets it to false and opens the chooser instead of
		// forwarding.
		launchers.edit().putBoolean("HomeDisable", true).commit();
		pressHome();
		assertFalse(launchers.getBoolean("HomeDisable", true));
		assertEquals(JSNClearSetting.class.getName(), next());
	}

	@Test
	public void launcherChoiceListsOtherHomesAndSavesTheChecked() {
		installLauncher("org.example.one");
		installLauncher("org.example.two");
		JSNClearSetting choice = Robolectric.buildActivity(JSNClearSetting.class).setup().get();
		RadioGroup list = (RadioGroup) choice.findViewById(R.id.rediobtn);
		// Three activities answer the home intent here, the app's own handler and two installed
		// apps, but only the two others become radio buttons, labelled by package.
		assertEquals(2, list.getChildCount());
		assertEquals("org.example.one", ((RadioButton) list.getChildAt(0)).getText().toString());
		// Checking the second button and pressing next saves both its package and its activity
		// class, then returns to LockStore.
		list.check(list.getChildAt(1).getId());
		click(choice, R.id.nextbtn);
		assertEquals("org.example.two", launchers.getString("LauncherPackage", null));
		assertEquals("org.example.two.Home", launchers.getString("LauncherClass", null));
		assertEquals(LockStore.class.getName(), next());
		click(choice, R.id.cancelbtn);
		assertEquals(LockStore.class.getName(), next());
		assertTrue(choice.isFinishing());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void homeSetupRoutesByCurrentDefaultHome() {
		LockStore store = LockStoreTest.launch().get();
		PreferenceGroup lock = (PreferenceGroup) store.getPreferenceScreen().getPreference(0);
		Preference choose = lock.getPreference(2);
		choose.performClick(store.getPreferenceScreen());
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(JSNSetting1.class.getName(), open.getComponent().getClassName());

		// With the app's own JSNSetting as default home, JSNSetting1 opens the chooser.
		setDefaultHome(new ComponentName(app, JSNSetting.class));
		Robolectric.buildActivity(JSNSetting1.class, open).create();
		assertEquals(JSNClearSetting.class.getName(), next());

		ComponentName other = installLauncher("org.example.home");
		// The app's preference is cleared first, so only the other app is preferred when
		// JSNSetting1 looks up the default.
		app.getPackageManager().clearPackagePreferredActivities(app.getPackageName());
		setDefaultHome(other);
		Robolectric.buildActivity(JSNSetting1.class, open).create();
		assertEquals(SmartLauncher.class.getName(), next());
	}
}
