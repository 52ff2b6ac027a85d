/*
 * Settings screen for the lock, backed by the Screensettings preferences. onCreate loads the
 * preference XML, starts the ad loop, and shows a banner and loads an interstitial only when a
 * network is connected. It also registers for preference changes and calls
 * onSharedPreferenceChanged once with a null key, so the stored state is applied at start. Each
 * change reapplies ServiceScreen to the keyguard and SmartService, reinstalls the click handlers
 * and writes back the sound, vibrate, hint and theme values. The ad loop stops in onPause and on
 * exit, and restarts in onResume.
 */
package com.zenmeno.biometric.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.normevio.lock.SmartLauncher;
import com.normevio.lock.SmartService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.drarovel.germany.SmartGallery;
import com.drarovel.germany.SmartTools;

public class LockStore extends SherlockPreferenceActivity implements
		OnSharedPreferenceChangeListener {
	Activity context;
	SharedPreferences mPrefs;
	SharedPreferences sPrefs;
	boolean homeLock;
	boolean checkBox;
	String msg;
	Handler adHandler;
	// One lock for the process, made from the application context, so turning the lock off
	// re-enables the lock that turned it on, whichever screen did.
	static KeyguardLock kl;
	AdView adView;
	private final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

	private final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";
	private InterstitialAd interstitial;

	/**
	 * Builds a new dialog on each call; the OK handler is empty because pressing an AlertDialog
	 * button already dismisses it.
	 */
	private AlertDialog makeEmergencyDialog() {
		AlertDialog emergencyDialog = new AlertDialog.Builder(this)

				// set message, title, and icon
				.setTitle("Emergency unlock information")
				.setMessage(
						"For emergency unlock press and hold the volume key"
								+ " for 5 seconds....")
				.setIcon(R.drawable.ic_launcher)

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create();
		return emergencyDialog;

	}

	/**
	 * Called only when isNetConnected is true; otherwise interstitial stays null and adView is
	 * never created.
	 */
	private void setupAds() {

		admobInterstitialAds();

		adView = new AdView(this);

		adView.setAdSize(AdSize.BANNER);

		adView.setAdUnitId(BANNER_AD_UNIT_ID);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}

	public void adMob() {
		// Any failure from show is swallowed, including the null interstitial when ads were never
		// set up, so the repeating loop keeps running.
		try {

			interstitial.show();
		} catch (Exception e) {
			
		}
	}

	private void admobInterstitialAds() {
		
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);

		interstitial.setAdListener(new AdListener() {
			

		});

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);


	}

	/**
	 * Counts as connected only when an active network exists and reports itself both available and
	 * connected; with no active network it returns false.
	 */
	private boolean isNetConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm.getActiveNetworkInfo() == null
				|| !cm.getActiveNetworkInfo().isAvailable()
				|| !cm.getActiveNetworkInfo().isConnected()) {

			return false;
		}

		else
			return true;
	}

	/**
	 * Shows the interstitial, then reschedules itself every 3000 ms. The first run comes 1000 ms
	 * after loadingHandler posts it.
	 */
	Runnable adLoop = new Runnable() {

		@Override
		public void run() {

			adMob();
			adHandler.postDelayed(adLoop, 3000);
		}
	};

	/**
	 * Called from both onCreate and onResume. Each call cancels the run pending on the previous
	 * handler before replacing it, so onPause and the exit dialog stop the only loop.
	 */
	void loadingHandler() {

		if (adHandler != null)
			adHandler.removeCallbacks(adLoop);
		adHandler = new Handler();
		adHandler.postDelayed(adLoop, 1000);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getPreferenceManager().setSharedPreferencesName("Screensettings");
		addPreferencesFromResource(R.xml.settings);
		setContentView(R.layout.smart_store);

		// Started before the network check, so the loop also runs offline, where each adMob call
		// fails quietly.
		loadingHandler();
		
		if (isNetConnected(getApplicationContext())) {
			setupAds();
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.ad_layout);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// ad_layout has to be present in smart_store, which is why setContentView runs before
			// this line.
			layout.addView(adView, adParams);
		}
		mPrefs = getSharedPreferences("Screensettings", MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);

		// A null key still makes the method read every value, so the service, keyguard and click
		// handlers match the stored state before any change happens.
		onSharedPreferenceChanged(mPrefs, null);

		// Set after the first onSharedPreferenceChanged call; the SmartTools handlers read it only
		// when clicked, and by then it is set.
		context = this;
		Preference choose = findPreference("scan");
		choose.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Returning false from these listeners lets the preference carry out its default
				// click handling as well.
				return false;
			}
		});

	}

	/**
	 * Rereads every value on each change, whatever the key, so this one handler keeps the lock
	 * state, the menu wiring and the stored defaults in step.
	 */
	@SuppressLint("InlinedApi")
	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		Intent i = new Intent(this, SmartService.class);

		boolean checkBox = sharedPreferences.getBoolean("ServiceScreen", false);

		if (kl == null) {
			KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);
			kl = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
		}

		// True disables the system keyguard and starts SmartService; false re-enables the keyguard
		// and stops the service. startService on a service that is already running does not start
		// a second one.
		if (checkBox == true) {

			kl.disableKeyguard();

			startService(i);

		} else if (checkBox == false) {

			kl.reenableKeyguard();

			stopService(i);
		}

		Preference homekey = findPreference("home");

		homeLock = sharedPreferences.getBoolean("home", false);

		// The listeners are replaced on each change; this one reads homeLock, the field set just
		// above, at the time of the click.
		homekey.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (homeLock) {
					Intent i = new Intent(LockStore.this, SmartLauncher.class);
					startActivity(i);

				}

				return false;
			}
		});

		Preference selectpic = findPreference("selectpic");
		selectpic.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(LockStore.this, SmartGallery.class);
				startActivity(i);

				return false;
			}
		});

		Preference emergency = findPreference("emergency");
		emergency.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {

				final AlertDialog diaBox = makeEmergencyDialog();

				diaBox.show();

				return false;
			}
		});

		Preference share = findPreference("stuff");
		share.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {

				SmartTools.moreapps(context);
				return false;
			}
		});

		Preference rate = findPreference("Rate");
		rate.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				SmartTools.rate(context);
				return false;
			}
		});

		Preference feed = findPreference("feedback");
		feed.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				SmartTools.feedback(context);
				return false;
			}
		});

		boolean chsound = sharedPreferences.getBoolean("click_sound", false);

		boolean chvibrate = sharedPreferences
				.getBoolean("click_vibrate", false);

		boolean hint = sharedPreferences.getBoolean("hints", false);

		// A missing theme defaults to "ffff", and the write-back below stores that default, so the
		// key exists afterwards.
		String bg1 = sharedPreferences.getString("selecttheme", "ffff");

		// Writes back the values just read, so any keys that were missing are stored with their
		// defaults.
		Editor edit = getSharedPreferences("Screensettings", MODE_PRIVATE).edit();
		edit.putBoolean("click_sound", chsound);
		edit.putBoolean("hints", hint);
		edit.putBoolean("click_vibrate", chvibrate);

		edit.putString("selecttheme", bg1);
		edit.commit();

	}

	@Override
	public void onBackPressed() {
		AlertDialog exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setTitle("Do you really want to exit?");
		// OK removes the pending ad run before finishing, so no interstitial is shown after this
		// activity closes.
		exitDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				adHandler.removeCallbacks(adLoop);
				LockStore.this.finish();
			}
		});
		exitDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// exitDialog is captured by this listener, so it has to stay effectively final.
				exitDialog.cancel();

			}
		});
		exitDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadingHandler();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// adHandler is set in onCreate, before any pause can happen, so it is never null here.
		adHandler.removeCallbacks(adLoop);
	}
}
