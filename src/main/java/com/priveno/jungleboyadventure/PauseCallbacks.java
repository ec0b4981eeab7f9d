/*
 * Scene callbacks from GameActivity: resume after an interstitial closes or is skipped, and pause
 * when one fails to show.
 */
package com.priveno.jungleboyadventure;

public interface PauseCallbacks {
    void onResumeRequested();

    void onPauseRequested();
}
