// Stand-in for AndEngine (entity.scene.Scene): the root of an entity tree, with an optional child scene on top of it,
// touch areas and a background. Touch events come in scene coordinates.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class Scene extends Entity {
    protected Scene mParentScene;
    protected Scene mChildScene;
    /**
     * Only stored here, because this stub draws nothing; AndEngine's Scene skips drawing itself
     * under a child scene that is modal for drawing.
     */
    private boolean mChildSceneModalDraw;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IOnAreaTouchListener mOnAreaTouchListener;

    private IBackground mBackground = new Background(0, 0, 0);
    /**
     * Only stored here; AndEngine's Scene draws its background while this is on, but this stub
     * never draws it.
     */
    private boolean mBackgroundEnabled = true;

    public Scene() {
    }

    // ---- background ----

    public IBackground getBackground() { return mBackground; }
    public void setBackground(final IBackground pBackground) { mBackground = pBackground; }
    public boolean isBackgroundEnabled() { return mBackgroundEnabled; }
    public void setBackgroundEnabled(final boolean pEnabled) { mBackgroundEnabled = pEnabled; }

    // ---- child scene ----

    public Scene getParentScene() { return mParentScene; }
    public void setParentScene(final Scene pParentScene) { mParentScene = pParentScene; }
    public Scene getChildScene() { return mChildScene; }
    public boolean hasChildScene() { return mChildScene != null; }

    public void setChildScene(final Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        pChildScene.setParentScene(this);
        mChildScene = pChildScene;
        mChildSceneModalDraw = pModalDraw;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /** Closes this scene when it is a child scene: its own child scene and its place in the parent scene are cleared. */
    public void back() {
        clearChildScene();
        if (mParentScene != null) {
            mParentScene.clearChildScene();
            mParentScene = null;
        }
    }

    // ---- update ----

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        final Scene childScene = mChildScene;
        if (childScene == null || !mChildSceneModalUpdate) {
            // AndEngine's Scene also updates its background here, but this stub updates only the
            // entity tree.
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    // ---- touch ----

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
    }

    public ArrayList<ITouchArea> getTouchAreas() {
        return mTouchAreas;
    }

    public boolean isTouchAreaBindingOnActionDownEnabled() { return mTouchAreaBindingOnActionDownEnabled; }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        if (!pEnabled) {
            mTouchAreaBindings.clear();
        }
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public IOnSceneTouchListener getOnSceneTouchListener() { return mOnSceneTouchListener; }
    public boolean hasOnSceneTouchListener() { return mOnSceneTouchListener != null; }
    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) { mOnSceneTouchListener = pOnSceneTouchListener; }
    public IOnAreaTouchListener getOnAreaTouchListener() { return mOnAreaTouchListener; }
    public boolean hasOnAreaTouchListener() { return mOnAreaTouchListener != null; }
    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) { mOnAreaTouchListener = pOnAreaTouchListener; }

    /**
     * A touch at a scene point: an area bound by an earlier down of the same pointer gets it first; then the child scene
     * (when it is modal for touches, nothing below it does); then the touch areas that contain the point, the last
     * registered first, until one handles it; then the scene touch listener.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final boolean isActionDown = pSceneTouchEvent.isActionDown();
        if (!isActionDown && mTouchAreaBindingOnActionDownEnabled) {
            final Integer pointerID = pSceneTouchEvent.getPointerID();
            final ITouchArea boundTouchArea = mTouchAreaBindings.get(pointerID);
            if (boundTouchArea != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    mTouchAreaBindings.remove(pointerID);
                }
                if (onAreaTouchEvent(pSceneTouchEvent, boundTouchArea)) {
                    return true;
                }
            }
        }

        final Scene childScene = mChildScene;
        if (childScene != null) {
            if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
                return true;
            } else if (mChildSceneModalTouch) {
                return false;
            }
        }

        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[0]);
        for (int i = touchAreas.length - 1; i >= 0; i--) {
            final ITouchArea touchArea = touchAreas[i];
            if (touchArea.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
                if (mTouchAreaBindingOnActionDownEnabled && isActionDown) {
                    mTouchAreaBindings.put(pSceneTouchEvent.getPointerID(), touchArea);
                }
                return true;
            }
        }

        if (mOnSceneTouchListener != null) {
            return mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }
        return false;
    }

    private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
        final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
            return true;
        }
        return mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
    }
}
