// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, no ads.
package com.google.android.gms.ads;

/** The stand-in's loads never fail, so it makes none of these. */
public class LoadAdError {
}
