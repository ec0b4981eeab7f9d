// Stand-in for AndEngine (engine.handler.timer.TimerHandler): calls its callback once the given seconds have passed, once or (auto reset) every time.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private float mTimerSeconds;
    private float mTimerSecondsElapsed;
    private boolean mTimerCallbackTriggered;
    protected final ITimerCallback mTimerCallback;
    private boolean mAutoReset;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
        this(pTimerSeconds, false, pTimerCallback);
    }

    public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    public boolean isAutoReset() { return mAutoReset; }
    public void setAutoReset(final boolean pAutoReset) { mAutoReset = pAutoReset; }
    public float getTimerSeconds() { return mTimerSeconds; }
    public void setTimerSeconds(final float pTimerSeconds) { mTimerSeconds = pTimerSeconds; }
    public float getTimerSecondsElapsed() { return mTimerSecondsElapsed; }
    public boolean isTimerCallbackTriggered() { return mTimerCallbackTriggered; }
    public void setTimerCallbackTriggered(final boolean pTimerCallbackTriggered) { mTimerCallbackTriggered = pTimerCallbackTriggered; }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mAutoReset) {
            mTimerSecondsElapsed += pSecondsElapsed;
            while (mTimerSecondsElapsed >= mTimerSeconds) {
                mTimerSecondsElapsed -= mTimerSeconds;
                mTimerCallback.onTimePassed(this);
                // Ends the loop after one callback when the period is zero or less, or when the
                // callback has turned auto reset off; AndEngine's TimerHandler has no such exit
                // and keeps calling back for as long as the elapsed time covers the period.
                if (mTimerSeconds <= 0 || !mAutoReset) {
                    break;
                }
            }
        } else if (!mTimerCallbackTriggered) {
            mTimerSecondsElapsed += pSecondsElapsed;
            if (mTimerSecondsElapsed >= mTimerSeconds) {
                mTimerCallbackTriggered = true;
                mTimerCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        mTimerCallbackTriggered = false;
        mTimerSecondsElapsed = 0;
    }
}
