// Stand-in for AndEngine (util.modifier.BaseDurationModifier): a modifier that runs for a fixed number of seconds, eased.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
    protected final float mDuration;
    protected final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;
    private boolean mStarted;

    public BaseDurationModifier(final float pDuration, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
        super(pModifierListener);
        mDuration = pDuration;
        mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
    }

    @Override
    public float getSecondsElapsed() {
        return mSecondsElapsed;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    protected float getPercentageDone() {
        return mDuration <= 0 ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
    }

    protected abstract void onManagedInitialize(T pItem);

    protected abstract void onManagedUpdate(float pSecondsElapsed, T pItem);

    @Override
    public final float onUpdate(final float pSecondsElapsed, final T pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onManagedInitialize(pItem);
            onModifierStarted(pItem);
        }
        final float secondsUsed = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
        mSecondsElapsed += secondsUsed;
        onManagedUpdate(secondsUsed, pItem);
        if (mSecondsElapsed >= mDuration) {
            mSecondsElapsed = Math.max(mSecondsElapsed, mDuration);
            mFinished = true;
            onModifierFinished(pItem);
        }
        return secondsUsed;
    }

    @Override
    public void reset() {
        mFinished = false;
        mStarted = false;
        mSecondsElapsed = 0;
    }
}
