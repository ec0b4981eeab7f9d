// Stand-in for SafeDK (its logger): writes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static int d(String message) {
        return Log.d("SafeDK", message);
    }
}
