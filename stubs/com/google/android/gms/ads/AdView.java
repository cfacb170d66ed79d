// Stand-in for the Google Mobile Ads SDK's banner view.
// An ad service is not rebuilt: this container takes its requests and never holds an ad, so it
// takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * loadAd ignores requests; the SDK fetches a banner.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing: no ad is ever served. */
    public void loadAd(AdRequest request) {
    }
}
