// Stand-in for the Google Mobile Ads SDK's ad listener: onAdLoaded() is told of an ad loaded,
// onAdClosed() of an ad closed. The stand-in serves no ad, so neither is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
