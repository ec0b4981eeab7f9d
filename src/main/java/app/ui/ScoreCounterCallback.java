/*
 * Counts the level-complete score up on a label, one tick at a time. Each tick adds step to count
 * and lights the middle and right stars once count reaches 60% and 80% of targetTime. When count
 * passes targetScore, it is clamped. A result callback is then scheduled if the score beats the
 * saved one, and the label is completed. The label text is refreshed on every tick.
 */
package app.ui;

import text.Label2;
import timing.TickListener;
import timing.DelayAction;
import callbacks.ResultCallback;
import app.assets.GameAssets;

public final class ScoreCounterCallback implements TickListener {
    public final LevelCompleteScene level;
    public final int targetScore;
    public final int targetTime;
    public final Label2 label;
    public final int step;
    /**
     * The displayed value, starting at 0 and clamped to targetScore once it overshoots.
     */
    public int count;

    public ScoreCounterCallback(LevelCompleteScene level, int targetScore, int targetTime, Label2 label) {
        this.level = level;
        this.targetScore = targetScore;
        this.targetTime = targetTime;
        this.label = label;
        // Integer division, kept at least 1 so a targetScore below 40 still rises and the label
        // completes.
        this.step = Math.max(1, targetScore / 40);
        this.count = 0;
    }

    @Override
    public void onTick(DelayAction action) {
        int current = this.count + this.step;
        this.count = current;

        // Thresholds use float math. With targetTime 100, the middle star lights at 60 or more and
        // the right star at 80 or more.
        if (current >= (this.targetTime * 6.0f) / 10.0f) {
            level.middleStar.frame = 0;
            if (current >= (this.targetTime * 8.0f) / 10.0f) {
                level.rightStar.frame = 0;
            }
        }

        // Only a strict overshoot ends the count. With targetScore 400 and step 10, tick 40 shows
        // 400 but does not finish; tick 41 reaches 410, which is clamped to 400 and completes.
        if (current > this.targetScore) {
            this.count = this.targetScore;
            int newHigh = this.targetScore;
            // savedScore is parsed as an int, so a non-numeric value throws NumberFormatException
            // here.
            int saved = Integer.parseInt(level.savedScore);
            if (newHigh > saved) {
                // The ResultCallback runs 0.5 s later, and only when the final score beats the
                // saved one.
                DelayAction delay = new DelayAction(0.5f, false, new ResultCallback(5));
                level.addAction(delay);
            }
            label.complete();
        }

        String text = GameAssets.instance.activity.getString(2131820989);
        // The label shows a localized prefix, a tab and the current count.
        label.setText(text + "\t" + this.count);
    }
}
