// Stand-in for the Google Mobile Ads SDK's AdRequest: the request `d` under its public name.
package com.google.android.gms.ads;

public class AdRequest extends d {

    public static class Builder {
        private final f builder = new f();

        public AdRequest build() {
            return builder.a();
        }
    }
}
