// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, no ads.
package com.google.android.gms.ads.nativead;

/** A loaded native ad, with no content in the stand-in. */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
