// Stand-in for Google Play Games Services v2 (entry point): sign-in is unavailable here, so every client call fails.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }
}
