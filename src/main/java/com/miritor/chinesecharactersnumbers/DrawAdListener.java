package com.miritor.chinesecharactersnumbers;

class DrawAdListener extends com.google.android.gms.ads.AdListener {

    final DrawPictureAct activity;

    DrawAdListener(DrawPictureAct act) {
        activity = act;
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }

    /**
     * Only onAdClosed() acts: it passes control to the activity's handleReturn().
     */
    public void onAdClosed() {
        activity.handleReturn();
    }
}
