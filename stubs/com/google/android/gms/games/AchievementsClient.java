// Stand-in for Google Play Games Services v2 (achievements): sign-in is unavailable, so the achievements screen cannot be opened.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
    public Task<Intent> getAchievementsIntent() {
        // Always fails; the real client gives the Intent once signed in.
        return Tasks.forException(new IllegalStateException("Play Games sign-in is unavailable"));
    }
}
