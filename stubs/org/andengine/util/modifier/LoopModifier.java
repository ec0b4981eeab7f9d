// Stand-in for AndEngine (util.modifier.LoopModifier): runs its modifier a number of times (LOOP_CONTINUOUS: for ever).
package org.andengine.util.modifier;

public class LoopModifier<T> extends BaseModifier<T> {
    public static final int LOOP_CONTINUOUS = -1;

    private final IModifier<T> mModifier;
    private final int mLoopCount;
    private int mLoop;
    private float mSecondsElapsed;
    private boolean mStarted;
    private final ILoopModifierListener<T> mLoopModifierListener;

    public LoopModifier(final IModifier<T> pModifier) {
        this(pModifier, LOOP_CONTINUOUS);
    }

    public LoopModifier(final IModifier<T> pModifier, final int pLoopCount) {
        this(pModifier, pLoopCount, null, (IModifierListener<T>) null);
    }

    public LoopModifier(final IModifier<T> pModifier, final int pLoopCount, final IModifierListener<T> pModifierListener) {
        this(pModifier, pLoopCount, null, pModifierListener);
    }

    public LoopModifier(final IModifier<T> pModifier, final int pLoopCount, final ILoopModifierListener<T> pLoopModifierListener) {
        this(pModifier, pLoopCount, pLoopModifierListener, (IModifierListener<T>) null);
    }

    public LoopModifier(final IModifier<T> pModifier, final int pLoopCount, final ILoopModifierListener<T> pLoopModifierListener, final IModifierListener<T> pModifierListener) {
        super(pModifierListener);
        mModifier = pModifier;
        mLoopCount = pLoopCount;
        mLoopModifierListener = pLoopModifierListener;
    }

    public int getLoop() {
        return mLoop;
    }

    public int getLoopCount() {
        return mLoopCount;
    }

    @Override
    public float getSecondsElapsed() {
        return mSecondsElapsed;
    }

    @Override
    public float getDuration() {
        return mLoopCount == LOOP_CONTINUOUS ? -1 : mModifier.getDuration() * mLoopCount;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final T pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onModifierStarted(pItem);
            if (mLoopModifierListener != null) {
                mLoopModifierListener.onLoopStarted(this, mLoop, mLoopCount);
            }
        }
        float secondsRemaining = pSecondsElapsed;
        while (!mFinished) {
            final float secondsUsed = mModifier.onUpdate(secondsRemaining, pItem);
            secondsRemaining -= secondsUsed;
            if (!mModifier.isFinished()) {
                break;
            }
            mLoop++;
            if (mLoopModifierListener != null) {
                mLoopModifierListener.onLoopFinished(this, mLoop, mLoopCount);
            }
            if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
                mFinished = true;
                mSecondsElapsed += pSecondsElapsed - secondsRemaining;
                onModifierFinished(pItem);
                return pSecondsElapsed - secondsRemaining;
            }
            mModifier.reset();
            if (mLoopModifierListener != null) {
                mLoopModifierListener.onLoopStarted(this, mLoop, mLoopCount);
            }
            if (secondsRemaining <= 0 || secondsUsed <= 0) {
                break;
            }
        }
        mSecondsElapsed += pSecondsElapsed - secondsRemaining;
        return pSecondsElapsed - secondsRemaining;
    }

    @Override
    public void reset() {
        mFinished = false;
        mStarted = false;
        mLoop = 0;
        mSecondsElapsed = 0;
        mModifier.reset();
    }

    public interface ILoopModifierListener<T> {
        void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);

        void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
    }
}
