// Stand-in for Google Mobile Ads, which is not served here: only what LockStore calls.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	public AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
