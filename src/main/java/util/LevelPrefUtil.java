package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Level progress: stars and scores per world, unlocked worlds and the player state. Kept in the "levels" preferences file.
 */
public class LevelPrefUtil {
    private final SharedPreferences prefs;

    private LevelPrefUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("levels", Context.MODE_PRIVATE);
    }

    // The Context caches the preferences object, so a wrapper per call reads the same values.
    public static LevelPrefUtil getInstance(Context context) {
        return new LevelPrefUtil(context);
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
