// Stand-in for Google Mobile Ads' InterstitialAd, which no reachable registry serves: it never
// loads an ad, so isLoaded() answers false and callers go straight on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

	public void setAdListener(AdListener listener) {
	}
}
