package util;

import android.content.Context;

/**
 * Totals reported to Play Games (coins, score, enemies, blocks, levels) and ad timestamps. Kept in the "play_games" preferences file.
 */
public class PlayGamesPrefUtil extends PrefUtil {
    private PlayGamesPrefUtil(Context context) {
        super(context, "play_games");
    }

    /**
     * Returns a new wrapper on every call. All of them read and write the same "play_games" file.
     */
    public static PlayGamesPrefUtil getInstance(Context context) {
        return new PlayGamesPrefUtil(context);
    }
}
