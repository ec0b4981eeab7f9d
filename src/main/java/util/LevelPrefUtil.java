package util;

import android.content.Context;

/**
 * Level progress: stars and scores per world, unlocked worlds and the player state. Kept in the "levels" preferences file.
 */
public class LevelPrefUtil extends PrefUtil {
    private LevelPrefUtil(Context context) {
        super(context, "levels");
    }

    /**
     * Returns a new wrapper on every call. All of them read and write the same "levels" file.
     */
    public static LevelPrefUtil getInstance(Context context) {
        return new LevelPrefUtil(context);
    }
}
