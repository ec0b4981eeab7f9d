package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Totals reported to Play Games (coins, score, enemies, blocks, levels) and ad timestamps. Kept in the "play_games" preferences file.
 */
public class PlayGamesPrefUtil {
    private final SharedPreferences prefs;

    private PlayGamesPrefUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("play_games", Context.MODE_PRIVATE);
    }

    // The Context caches the preferences object, so a wrapper per call reads the same values.
    public static PlayGamesPrefUtil getInstance(Context context) {
        return new PlayGamesPrefUtil(context);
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
