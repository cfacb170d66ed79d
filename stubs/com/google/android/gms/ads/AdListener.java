// Stand-in for the Google Mobile Ads SDK's ad listener: b() is told of an ad loaded, c() of an ad
// closed. The stand-in serves no ad, so neither is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void b() {
    }

    public void c() {
    }
}
