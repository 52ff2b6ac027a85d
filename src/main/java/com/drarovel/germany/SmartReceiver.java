/*
 * On each broadcast, opens SmartSecurity when the action is screen-off. It then restarts
 * SmartService if the ServiceScreen flag is on and the service is not listed as running.
 * checkMyServiceRunningOrNot reads appContext, so it can run only after onReceive has set that
 * field.
 */
package com.drarovel.germany;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.PowerManager;

import com.normevio.lock.SmartSecurity;
import com.normevio.lock.SmartService;

public class SmartReceiver extends BroadcastReceiver {
	PowerManager pm;
	SharedPreferences spref;
	Editor edit;
	Boolean serviceEnabled;
	Context appContext;

	@Override
	public void onReceive(Context context, Intent intent) {

		pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

		appContext = context;
		spref = context.getSharedPreferences("Screensettings",
				Context.MODE_PRIVATE);
		edit = spref.edit();
		serviceEnabled = spref.getBoolean("ServiceScreen", false);
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

			Intent i = new Intent(context, SmartSecurity.class);
			// Needed because the receiver's context is not an activity, so the started activity
			// has to get its own task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		}
		if (serviceEnabled) {
			boolean running = checkMyServiceRunningOrNot();

			if (!running) {
				Intent service = new Intent(context, SmartService.class);
				context.startService(service);
			}
		}
	}

	/**
	 * Scans the running services, with the limit set to Integer.MAX_VALUE, and stops at the first
	 * whose class name equals SmartService's. An empty list returns false.
	 */
	private boolean checkMyServiceRunningOrNot() {
		ActivityManager manager = (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean returncheck = false;
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (SmartService.class.getName()
					.equals(service.service.getClassName())) {
				returncheck = true;
				break;
			} else {
				returncheck = false;
			}
		}
		return returncheck;
	}

}
