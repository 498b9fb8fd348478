// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, no ads.
package com.google.ads.mediation.admob;

/** Names the network that AdRequest extras are meant for. */
public class AdMobAdapter {
}
