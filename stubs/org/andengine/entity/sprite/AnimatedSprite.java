// Stand-in for AndEngine (entity.sprite.AnimatedSprite): steps through tiles, each for its frame duration (ms), on update.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    public static final int LOOP_CONTINUOUS = -1;

    private boolean mAnimationRunning;
    private boolean mAnimationStartedPending;
    private long[] mFrameDurations;
    private int[] mFrames;
    private int mFrameIndex;
    private long mFrameProgressNanoseconds;
    private int mLoopCount;
    private int mRemainingLoopCount;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public boolean isAnimationRunning() {
        return mAnimationRunning;
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    public void stopAnimation(final int pTileIndex) {
        mAnimationRunning = false;
        setCurrentTileIndex(pTileIndex);
    }

    public void animate(final long pFrameDurationEach) {
        animate(pFrameDurationEach, true);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        animate(pFrameDurationEach, pLoop, null);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
        final long[] frameDurations = new long[getTileCount()];
        java.util.Arrays.fill(frameDurations, pFrameDurationEach);
        animate(frameDurations, pLoop, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations) {
        animate(pFrameDurations, true);
    }

    public void animate(final long[] pFrameDurations, final boolean pLoop) {
        animate(pFrameDurations, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final IAnimationListener pAnimationListener) {
        animate(pFrameDurations, true, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
        animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoop, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
        animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
        final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = pFirstTileIndex + i;
        }
        animate(pFrameDurations, frames, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames) {
        animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, null);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
        animate(pFrameDurations, pFrames, pLoop ? LOOP_CONTINUOUS : 0, null);
    }

    /** pLoopCount: LOOP_CONTINUOUS, or how many times the frames play again after the first time. */
    public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
        if (pFrameDurations.length != pFrames.length) {
            throw new IllegalArgumentException("pFrameDurations must have the same length as pFrames.");
        }
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoopCount = pLoopCount;
        mRemainingLoopCount = pLoopCount;
        mAnimationListener = pAnimationListener;
        mFrameIndex = 0;
        mFrameProgressNanoseconds = 0;
        setCurrentTileIndex(pFrames[0]);
        mAnimationRunning = true;
        mAnimationStartedPending = true;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!mAnimationRunning) {
            return;
        }
        final IAnimationListener listener = mAnimationListener;
        if (mAnimationStartedPending) {
            mAnimationStartedPending = false;
            if (listener != null) {
                listener.onAnimationStarted(this, mLoopCount);
            }
        }
        long total = 0;
        for (final long duration : mFrameDurations) {
            total += duration;
        }
        if (total <= 0) {
            return;
        }
        mFrameProgressNanoseconds += (long) (pSecondsElapsed * 1000000000L);
        while (mAnimationRunning && listener == mAnimationListener
                && mFrameProgressNanoseconds >= mFrameDurations[mFrameIndex] * 1000000L) {
            mFrameProgressNanoseconds -= mFrameDurations[mFrameIndex] * 1000000L;
            final int oldFrameIndex = mFrameIndex;
            if (mFrameIndex + 1 < mFrames.length) {
                mFrameIndex++;
            } else if (mRemainingLoopCount == LOOP_CONTINUOUS || mRemainingLoopCount > 0) {
                if (mRemainingLoopCount > 0) {
                    mRemainingLoopCount--;
                }
                mFrameIndex = 0;
                if (listener != null) {
                    listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
                }
            } else {
                mAnimationRunning = false;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
                break;
            }
            setCurrentTileIndex(mFrames[mFrameIndex]);
            if (listener != null) {
                listener.onAnimationFrameChanged(this, oldFrameIndex, mFrameIndex);
            }
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
