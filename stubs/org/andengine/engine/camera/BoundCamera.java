// Stand-in for AndEngine (engine.camera.BoundCamera): a camera that, with bounds enabled, keeps its rectangle inside the bounds.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    protected boolean mBoundsEnabled;
    private float mBoundsXMin;
    private float mBoundsXMax;
    private float mBoundsYMin;
    private float mBoundsYMax;

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
        super(pX, pY, pWidth, pHeight);
        setBounds(pBoundMinX, pBoundMinY, pBoundMaxX, pBoundMaxY);
        mBoundsEnabled = true;
        ensureInBounds();
    }

    public boolean isBoundsEnabled() { return mBoundsEnabled; }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
        ensureInBounds();
    }

    public void setBounds(final float pBoundMinX, final float pBoundMinY, final float pBoundMaxX, final float pBoundMaxY) {
        mBoundsXMin = pBoundMinX;
        mBoundsYMin = pBoundMinY;
        mBoundsXMax = pBoundMaxX;
        mBoundsYMax = pBoundMaxY;
        ensureInBounds();
    }

    public float getBoundsXMin() { return mBoundsXMin; }
    public float getBoundsXMax() { return mBoundsXMax; }
    public float getBoundsYMin() { return mBoundsYMin; }
    public float getBoundsYMax() { return mBoundsYMax; }
    public float getBoundsWidth() { return mBoundsXMax - mBoundsXMin; }
    public float getBoundsHeight() { return mBoundsYMax - mBoundsYMin; }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        super.setCenter(pCenterX, pCenterY);
        ensureInBounds();
    }

    protected void ensureInBounds() {
        if (!mBoundsEnabled) {
            return;
        }
        final float centerX;
        if (getWidth() >= getBoundsWidth()) {
            centerX = (mBoundsXMin + mBoundsXMax) * 0.5f;
        } else {
            centerX = Math.max(mBoundsXMin + getWidth() * 0.5f, Math.min(mBoundsXMax - getWidth() * 0.5f, getCenterX()));
        }
        final float centerY;
        if (getHeight() >= getBoundsHeight()) {
            centerY = (mBoundsYMin + mBoundsYMax) * 0.5f;
        } else {
            centerY = Math.max(mBoundsYMin + getHeight() * 0.5f, Math.min(mBoundsYMax - getHeight() * 0.5f, getCenterY()));
        }
        super.setCenter(centerX, centerY);
    }
}
