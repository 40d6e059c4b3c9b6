// Stand-in for Google Mobile Ads (not served from Maven Central): ad events the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
