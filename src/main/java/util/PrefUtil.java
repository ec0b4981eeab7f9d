package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file of the game, read by key with a default; LevelPrefUtil, PlayGamesPrefUtil
 * and SoundPrefUtil each name theirs.
 */
public class PrefUtil {
    private final SharedPreferences prefs;

    // The Context caches the preferences object, so a wrapper per call reads the same values.
    PrefUtil(Context context, String name) {
        // The application context is used, so the wrapper does not keep the caller's activity.
        // MODE_PRIVATE keeps the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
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

    /**
     * Values change only after apply() or commit() on the returned editor. Until then, the getters
     * above return the old values.
     */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
