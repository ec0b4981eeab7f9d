package com.priveno.extras;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.text.Text;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

/**
 * Counts the score label up toward targetScore in steps of one fortieth per tick, lighting stars
 * as thresholds pass.
 */
public final class ScoreCountTimerCallback implements ITimerCallback {
    public final LevelCompleteWindow level;
    public final int targetScore;
    public final int targetTime;
    public final Text label;
    public final int step;
    public int count;

    public ScoreCountTimerCallback(LevelCompleteWindow level, int targetScore, int targetTime, Text label) {
        this.level = level;
        this.targetScore = targetScore;
        this.targetTime = targetTime;
        this.label = label;
        // Integer division: a targetScore below 40 would give step 0, so the step is held at
        // least 1 to let the count rise and the label complete.
        this.step = Math.max(1, targetScore / 40);
        this.count = 0;
    }

    @Override
    public void onTimePassed(TimerHandler action) {
        // With targetScore 1000 the step is 25. The count equals 1000 after 40 ticks, and the 41st
        // tick reaches 1025, which clamps it and stops the timer.
        int current = this.count + this.step;
        this.count = current;

        // Stars are judged against targetTime, not targetScore: the middle star at 60% and the
        // right at 80%, for example 60 and 80 for a targetTime of 100.
        if (current >= (this.targetTime * 6.0f) / 10.0f) {
            level.star2.setCurrentTileIndex(0);
            if (current >= (this.targetTime * 8.0f) / 10.0f) {
                level.star3.setCurrentTileIndex(0);
            }
        }

        // The count stops at targetScore. The high-score sound plays only when this beats
        // bestScore, which must parse as an int.
        if (current > this.targetScore) {
            this.count = this.targetScore;
            int newHigh = this.targetScore;
            // The saved value is compared with the clamped target. A non-numeric bestScore throws
            // NumberFormatException here.
            int saved = Integer.parseInt(level.bestScore);
            if (newHigh > saved) {
                // This is a one-shot handler on the window, so the sound plays half a second after
                // counting stops.
                TimerHandler delay = new TimerHandler(0.5f, false, t -> {
                    if (ResourcesManager.getInstance().highScore_sound != null) {
                        ResourcesManager.getInstance().highScore_sound.play();
                    }
                });
                level.registerUpdateHandler(delay);
            }
            // Removed from the label, so this callback has to be registered on the label itself.
            label.unregisterUpdateHandler(action);
        }

        String text = ResourcesManager.getInstance().activity.getString(R.string.score);
        // Set after clamping, so the final text shows exactly targetScore.
        label.setText(text + "\t" + this.count);
    }
}
