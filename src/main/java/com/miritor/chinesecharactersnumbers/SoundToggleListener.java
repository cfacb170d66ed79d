/*
 * Plays or stops the sound for the current image on each click, looking the sound up as a raw
 * resource named by imageKey.
 */
package com.miritor.chinesecharactersnumbers;

import android.media.MediaPlayer;
import android.view.View;

class SoundToggleListener implements android.view.View.OnClickListener {

    final DrawPictureAct activity;

    SoundToggleListener(DrawPictureAct activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        // A playing sound is stopped; anything else, including no player yet, leads to a fresh
        // lookup.
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
        } else {
            int key = activity.getResources().getIdentifier(activity.imageKey, "raw", activity
                    .getPackageName());
            // getIdentifier returns 0 when no raw resource has that name, so an image without a
            // sound does nothing.
            if (key != 0) {
                // The old player is released before a new one replaces it.
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer.release();
                }
                activity.mediaPlayer = MediaPlayer.create(activity, key);
                activity.mediaPlayer.start();
            }
        }
    }
}
