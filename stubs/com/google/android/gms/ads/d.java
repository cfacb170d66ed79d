// Stand-in for the Google Mobile Ads SDK's ad request, under the name the callers use.
package com.google.android.gms.ads;

public class d {
}
