/*
 * Starts SmartService on any broadcast this receiver gets, but only when ServiceScreen is true in
 * the Screensettings preferences, the same flag LockStore uses to start or stop that service.
 */
package com.drarovel.germany;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.normevio.lock.SmartService;

public class BootReceiver extends BroadcastReceiver {

	SharedPreferences sharedPreference;

	@Override
	public void onReceive(Context context, Intent intent) {

		sharedPreference = context.getSharedPreferences("Screensettings",
				Context.MODE_PRIVATE);
		boolean checkBox = sharedPreference.getBoolean("ServiceScreen", false);

		if (checkBox) {

			Intent i = new Intent(context, SmartService.class);
			context.startService(i);
		}

	}

}
