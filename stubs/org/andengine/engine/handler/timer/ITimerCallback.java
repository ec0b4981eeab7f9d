// Stand-in for AndEngine (engine.handler.timer.ITimerCallback).
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
