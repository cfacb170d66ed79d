package com.miritor.chinesecharactersnumbers;

class DrawAdListener extends com.google.android.gms.ads.AdListener {

    final DrawPictureAct activity;

    DrawAdListener(DrawPictureAct act) {
        activity = act;
    }

    public void b() {
        super.b();
    }

    /**
     * Only c() acts: it passes control to the activity's handleReturn().
     */
    public void c() {
        activity.handleReturn();
    }
}
