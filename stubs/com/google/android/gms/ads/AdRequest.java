// Stand-in for the Google Mobile Ads SDK's ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** A test device: nothing is requested, so there is nothing to mark. */
        public Builder addTestDevice(String testDevice) {
            // Drops the device ID; the SDK records it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
