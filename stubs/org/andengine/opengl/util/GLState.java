// Stand-in for AndEngine (opengl.util.GLState): no renderer here; it keeps the dither flag, the matrix calls do nothing.
package org.andengine.opengl.util;

public class GLState {
    private boolean mDitherEnabled = true;

    public boolean enableDither() {
        final boolean changed = !mDitherEnabled;
        mDitherEnabled = true;
        return changed;
    }

    public boolean disableDither() {
        final boolean changed = mDitherEnabled;
        mDitherEnabled = false;
        return changed;
    }

    public boolean isDitherEnabled() {
        return mDitherEnabled;
    }

    /**
     * Empty here; AndEngine pushes the model-view stack.
     */
    public void pushModelViewGLMatrix() {
    }

    public void popModelViewGLMatrix() {
    }

    public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
    }
}
