package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public PreferenceHelper() {
    }

    /**
     * Read int data from preference
     *
     * @param activity Calling activity
     * @param key      key to read
     * @return value of the key
     */
    public static int readIntPreference(Context activity, String key) {

        // Every read and write uses the private "appData" file. A key that was never
        // written reads as 0.
        SharedPreferences settings = activity.getSharedPreferences("appData", Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    /**
     * Write int data to preference
     *
     * @param activity Calling activity
     * @param key      key to write
     */
    public static void writeIntPreference(Activity activity, String key, int value) {

        // commit() writes synchronously, so the value is stored before this method returns.
        SharedPreferences settings = activity.getSharedPreferences("appData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
