// Stand-in for AndEngine (engine.options.resolutionpolicy.RatioResolutionPolicy).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(final float pRatio) {
        mRatio = pRatio;
    }

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
        this(pWidthRatio / pHeightRatio);
    }

    public float getRatio() {
        return mRatio;
    }
}
