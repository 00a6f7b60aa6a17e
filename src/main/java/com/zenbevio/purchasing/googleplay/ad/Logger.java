package com.zenbevio.purchasing.googleplay.ad;

import android.util.Log;

/**
 * Logs the ad code's messages under one tag.
 */
public class Logger {
    private static final String TAG = "AdApi";

    public static void d(String msg){
        Log.d(TAG, msg);
    }

    public static void i(String msg){
        Log.i(TAG, msg);
    }

    public static void printStackTrace(Exception e){
        Log.e(TAG, e.toString(), e);
    }
}
