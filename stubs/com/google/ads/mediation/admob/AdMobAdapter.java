/* Stand-in for Google Mobile Ads (an ad service: not rebuilt, not served here): no ad is ever fetched, so none loads. */
package com.google.ads.mediation.admob;

/** Names the AdMob network, whose extras a request carries. */
public class AdMobAdapter {
}
