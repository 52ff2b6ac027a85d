/*
 * Starts market and mail intents: moreapps searches the market for the app name, rate opens this
 * package's market page, and feedback opens a bare mailto with the name in its subject.
 */
package com.drarovel.germany;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenmeno.biometric.lock.R;

/**
 * Store and mail links behind LockStore's "stuff", "Rate" and "feedback" preferences.
 */
public class SmartTools {

	public static void moreapps(Context context) {
		// Uri.encode escapes spaces and reserved characters, so a multi-word name stays one query
		// value.
		view(context, "market://search?q=" + Uri.encode(context.getString(R.string.app_name)));
	}

	public static void rate(Context context) {
		view(context, "market://details?id=" + context.getPackageName());
	}

	public static void feedback(Context context) {
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getString(R.string.app_name));
		context.startActivity(mail);
	}

	private static void view(Context context, String uri) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
