// Stand-in for Google Mobile Ads, which is not served here: LockStore only subclasses it.
package com.google.android.gms.ads;

public abstract class AdListener {
}
