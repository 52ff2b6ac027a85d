/*
 * Shows a dialog-sized screen that offers to open the system app-details page for whichever app
 * currently handles the home action, or to go on to LockStore instead. Next resolves the default
 * home activity, starts JSNSetting2 with request code 1 and then opens the settings page for that
 * home app's package. Cancel starts LockStore and closes this screen.
 */
package com.normevio.lock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.zenmeno.biometric.lock.LockStore;
import com.zenmeno.biometric.lock.R;
import com.drarovel.germany.JSNSetting2;

public class SmartLauncher extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.smart_launcher);
        Display display = getWindowManager ().getDefaultDisplay ();
        int height = display.getHeight ();
        // Size the dialog window relative to the screen height
        if (height >= 1000)
        {
        	// Integer math on the pixel height: 1200 gives a window 720 tall. Shorter screens get
        	// larger fractions, so 600 gives 468 and 400 gives 340.
        	getWindow ().setLayout (LayoutParams.WRAP_CONTENT , display.getHeight () * 60 / 100);
        }
        else if (height >= 800)
        {	
        	getWindow ().setLayout (LayoutParams.WRAP_CONTENT , display.getHeight () * 75 / 100);
        }
        else if(height >= 480)
        {
        	getWindow ().setLayout (LayoutParams.WRAP_CONTENT , display.getHeight () * 78 / 100);
        }
        else
        {
        	getWindow ().setLayout (LayoutParams.WRAP_CONTENT , display.getHeight () * 85 / 100);
        }
		final Button nextButton = (Button) findViewById(R.id.nextbtn);
		final Button cancelButton = (Button) findViewById(R.id.cancelbtn);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearDefaultLauncher();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// finish() removes this screen from the back stack, so leaving LockStore does not
				// return here.
				startActivity(new Intent(SmartLauncher.this , LockStore.class));
				finish();
			}
		});

	}

	private void clearDefaultLauncher() {
		PackageManager packageManager = getPackageManager();
		Intent selector = new Intent(Intent.ACTION_MAIN);
		selector.addCategory(Intent.CATEGORY_HOME);
		selector.addCategory(Intent.CATEGORY_DEFAULT);
		// HOME plus DEFAULT with MATCH_DEFAULT_ONLY asks for the activity the system would launch
		// as home. A null result throws at the packageName reads below and is absorbed by the
		// catch.
		ResolveInfo resolveInfo = packageManager.resolveActivity(selector,
				PackageManager.MATCH_DEFAULT_ONLY);
		Intent intent1 = new Intent(this, JSNSetting2.class);
		// Started before the settings page, so the settings page is opened on top of it.
		startActivityForResult(intent1, 1);

		// Open the app details screen of the current default home app
		try {
			// Build.VERSION.SDK is the API level as a string. ACTION_APPLICATION_DETAILS_SETTINGS
			// arrived in Gingerbread, so older systems address the Settings details component
			// directly and pass the package under both extra keys.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.GINGERBREAD) {
				Intent appDetails = new Intent(Intent.ACTION_VIEW);
				ComponentName comp = new ComponentName(
						"com.android.settings",
						"com.android.settings.InstalledAppDetails");
				appDetails.setComponent(comp);
				appDetails.putExtra("com.android.settings.ApplicationPkgName",resolveInfo.activityInfo.packageName);
				appDetails.putExtra("pkg", resolveInfo.activityInfo.packageName);
				appDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(appDetails);
			} else {
				Intent intent = new Intent(
						android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The package URI carries the package name, for example package:com.example.home.
				Uri uri = Uri.fromParts("package", resolveInfo.activityInfo.packageName, null);
				intent.setData(uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} catch (Exception e) {
		}

	}
}
