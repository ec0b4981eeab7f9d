// Stand-in for AndEngine (input.touch.TouchEvent): a touch at a point, in the coordinates of whoever handles it.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_OUTSIDE = 4;

    private float mX;
    private float mY;
    private int mAction;
    private int mPointerID;
    private MotionEvent mMotionEvent;

    /**
     * This stub builds a new event on every call, unlike AndEngine, which takes the event from a
     * shared pool.
     */
    public static TouchEvent obtain(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
        final TouchEvent touchEvent = new TouchEvent();
        touchEvent.set(pX, pY, pAction, pPointerID, pMotionEvent);
        return touchEvent;
    }

    private void set(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
        mX = pX;
        mY = pY;
        mAction = pAction;
        mPointerID = pPointerID;
        mMotionEvent = pMotionEvent;
    }

    /**
     * The body is empty in this stub. AndEngine returns the event to its pool here, so that later
     * obtain calls can reuse it.
     */
    public void recycle() {
    }

    public void set(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public void offset(final float pDeltaX, final float pDeltaY) {
        mX += pDeltaX;
        mY += pDeltaY;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getAction() { return mAction; }
    public int getPointerID() { return mPointerID; }
    public MotionEvent getMotionEvent() { return mMotionEvent; }

    public boolean isActionDown() { return mAction == ACTION_DOWN; }
    public boolean isActionUp() { return mAction == ACTION_UP; }
    public boolean isActionMove() { return mAction == ACTION_MOVE; }
    public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
    public boolean isActionOutside() { return mAction == ACTION_OUTSIDE; }

    @Override
    public String toString() {
        return "TouchEvent[action=" + mAction + ", x=" + mX + ", y=" + mY + ", pointer=" + mPointerID + "]";
    }
}
