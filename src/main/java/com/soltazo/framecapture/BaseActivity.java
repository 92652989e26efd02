package com.soltazo.framecapture;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The base of every screen: its layout, the action bar and the interstitial ad.
 */
public class BaseActivity extends SherlockActivity {

	protected ActionBar actionBar;
	protected InterstitialAd interstitial;

	protected void init(int layout) {
		setContentView(layout);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		createFullScreenAd();
	}

	/**
	 * Makes the next full-screen ad.
	 */
	protected void createFullScreenAd() {
		interstitial = new InterstitialAd(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected int getScreenOrientation() {
		return getResources().getConfiguration().orientation;
	}
}
