package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sound settings: music and effects volumes, and the start counter. Kept in the "sound" preferences file.
 */
public class SoundPrefUtil {
    private final SharedPreferences prefs;

    private SoundPrefUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("sound", Context.MODE_PRIVATE);
    }

    // The Context caches the preferences object, so a wrapper per call reads the same values.
    public static SoundPrefUtil getInstance(Context context) {
        return new SoundPrefUtil(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
