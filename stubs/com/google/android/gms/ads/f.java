// Stand-in for the Google Mobile Ads SDK's request builder, under the name the callers use.
package com.google.android.gms.ads;

public class f {

    /** A test device: nothing is requested, so there is nothing to mark. */
    public f b(String testDevice) {
        return this;
    }

    public AdRequest a() {
        return new AdRequest();
    }
}
