/*
 * Each fire lowers count and writes it into subText, so the first fire shows 4. The fifth fire
 * shows 0 and tells the RespawnScene to skip the respawn.
 */
package com.priveno.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.text.Text;

/**
 * Once a second counts the respawn offer down from 5; at 0 the offer is skipped.
 */
public final class CountdownCallback implements ITimerCallback {
    private final RespawnScene scene;
    private final Text subText;
    private int count = 5;

    public CountdownCallback(RespawnScene scene, Text subText) {
        this.scene = scene;
        this.subText = subText;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        count--;
        subText.setText(" " + count + " ");
        if (count <= 0) {
            scene.skipRespawn();
        }
    }
}
