/* Stand-in for Google Mobile Ads (an ad service: not rebuilt, not served here): no ad is ever fetched, so none loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** An empty banner: the request that it would send is logged under the tag "Ads". */
public class AdView extends View {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner " + adUnitId + " " + request);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
