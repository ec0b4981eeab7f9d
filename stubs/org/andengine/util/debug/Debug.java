// Stand-in for AndEngine (util.debug.Debug): logs through android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

/**
 * Each method always logs; AndEngine's Debug first checks its debug level.
 */
public final class Debug {
    private static final String TAG = "AndEngine";

    private Debug() {
    }

    public static void d(final String pMessage) {
        Log.d(TAG, pMessage);
    }

    public static void i(final String pMessage) {
        Log.i(TAG, pMessage);
    }

    public static void w(final String pMessage) {
        Log.w(TAG, pMessage);
    }

    public static void e(final String pMessage) {
        Log.e(TAG, pMessage);
    }

    public static void e(final Throwable pThrowable) {
        Log.e(TAG, String.valueOf(pThrowable), pThrowable);
    }

    public static void e(final String pMessage, final Throwable pThrowable) {
        Log.e(TAG, pMessage, pThrowable);
    }
}
