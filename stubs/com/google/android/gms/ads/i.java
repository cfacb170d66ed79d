// Stand-in for the Google Mobile Ads SDK's interstitial ad, under the name the callers use.
// An ad service is not rebuilt: no ad is ever loaded, so none is shown and isAdShown() is false.
package com.google.android.gms.ads;

import android.content.Context;

public class i {

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
    }

    /** Loads nothing: no ad is ever served. */
    public void a(d request) {
    }

    public void b() {
        showAd();
    }

    /** Shows the loaded ad; none is ever loaded. */
    public void showAd() {
    }

    public boolean isAdShown() {
        return false;
    }
}
