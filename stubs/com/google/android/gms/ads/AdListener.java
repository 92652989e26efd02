// Stand-in for Google Mobile Ads' AdListener: the callback an interstitial gives when it closes.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
