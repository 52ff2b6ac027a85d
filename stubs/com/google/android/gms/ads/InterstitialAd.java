// Stand-in for Google Mobile Ads, which is not served here: show() puts up a short "Ad" toast
// once an ad is loaded, in place of a full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public final class InterstitialAd {
	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void show() {
		if (loaded) {
			Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
		}
	}
}
