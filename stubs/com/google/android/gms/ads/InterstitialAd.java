// Stand-in for the Google Mobile Ads SDK's interstitial ad. An ad service is not rebuilt: no ad
// is ever loaded, so none is shown and isLoaded() is false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Loads nothing: no ad is ever served. */
    public void loadAd(AdRequest request) {
    }

    /** Shows the loaded ad; none is ever loaded. */
    public void show() {
    }

    public boolean isLoaded() {
        // Always false here; the SDK turns true once an ad loads.
        return false;
    }
}
