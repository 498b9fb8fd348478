// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, no ads.
package com.google.android.gms.ads;

import android.os.Bundle;

/** The stand-in asks no server, so a request carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
