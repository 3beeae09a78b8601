/* Stand-in for Google Mobile Ads (an ad service: not rebuilt, not served here): no ad is ever fetched, so none loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** An interstitial that never loads: the request that it would send is logged under the tag "Ads". */
public class InterstitialAd {

	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "interstitial " + adUnitId + " " + request);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
