// Stand-in for AndEngine (util.modifier.SequenceModifier): runs its modifiers one after the other.
package org.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
    private final IModifier<T>[] mSubsequentModifiers;
    private int mCurrentSubsequentModifierIndex;
    private float mSecondsElapsed;
    private final float mDuration;
    private boolean mStarted;

    @SafeVarargs
    public SequenceModifier(final IModifier<T>... pModifiers) {
        this(null, pModifiers);
    }

    @SafeVarargs
    public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
        super(pModifierListener);
        if (pModifiers.length == 0) {
            throw new IllegalArgumentException("pModifiers must not be empty!");
        }
        mSubsequentModifiers = pModifiers;
        float duration = 0;
        for (final IModifier<T> modifier : pModifiers) {
            duration += modifier.getDuration();
        }
        mDuration = duration;
    }

    @Override
    public float getSecondsElapsed() {
        return mSecondsElapsed;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final T pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onModifierStarted(pItem);
        }
        float secondsRemaining = pSecondsElapsed;
        while (!mFinished) {
            final IModifier<T> current = mSubsequentModifiers[mCurrentSubsequentModifierIndex];
            secondsRemaining -= current.onUpdate(secondsRemaining, pItem);
            if (!current.isFinished()) {
                break;
            }
            mCurrentSubsequentModifierIndex++;
            if (mCurrentSubsequentModifierIndex >= mSubsequentModifiers.length) {
                mFinished = true;
                mSecondsElapsed += pSecondsElapsed - secondsRemaining;
                onModifierFinished(pItem);
                return pSecondsElapsed - secondsRemaining;
            }
        }
        mSecondsElapsed += pSecondsElapsed - secondsRemaining;
        return pSecondsElapsed - secondsRemaining;
    }

    @Override
    public void reset() {
        mFinished = false;
        mStarted = false;
        mCurrentSubsequentModifierIndex = 0;
        mSecondsElapsed = 0;
        for (final IModifier<T> modifier : mSubsequentModifiers) {
            modifier.reset();
        }
    }
}
