package util;

import android.content.Context;

/**
 * Sound settings: music and effects volumes, and the start counter. Kept in the "sound" preferences file.
 */
public class SoundPrefUtil extends PrefUtil {
    private SoundPrefUtil(Context context) {
        super(context, "sound");
    }

    /**
     * Returns a new wrapper on every call. All of them share the "sound" file.
     */
    public static SoundPrefUtil getInstance(Context context) {
        return new SoundPrefUtil(context);
    }
}
