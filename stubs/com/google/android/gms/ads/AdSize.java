/* Stand-in for Google Mobile Ads (an ad service: not rebuilt, not served here): no ad is ever fetched, so none loads. */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
