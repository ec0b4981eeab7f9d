// Stand-in for AndEngine (entity.scene.menu.MenuScene): a camera scene of menu items; a touch that goes down on an item
// selects it, and coming up on it calls the IOnMenuItemClickListener. buildAnimations() stacks the items in the
// middle of the camera, the first on top.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class MenuScene extends CameraScene implements IOnAreaTouchListener {
    protected final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private IMenuItem mSelectedMenuItem;
    private float mMenuItemSpacing = 1;

    public MenuScene() {
        this(null, null);
    }

    public MenuScene(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        this(null, pOnMenuItemClickListener);
    }

    public MenuScene(final Camera pCamera) {
        this(pCamera, null);
    }

    public MenuScene(final Camera pCamera, final IOnMenuItemClickListener pOnMenuItemClickListener) {
        super(pCamera);
        mOnMenuItemClickListener = pOnMenuItemClickListener;
        setOnAreaTouchListener(this);
    }

    public IOnMenuItemClickListener getOnMenuItemClickListener() { return mOnMenuItemClickListener; }
    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) { mOnMenuItemClickListener = pOnMenuItemClickListener; }
    public int getMenuItemCount() { return mMenuItems.size(); }
    public IMenuItem getMenuItem(final int pIndex) { return mMenuItems.get(pIndex); }
    public void setMenuItemSpacing(final float pMenuItemSpacing) { mMenuItemSpacing = pMenuItemSpacing; }

    public void addMenuItem(final IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild(pMenuItem);
        registerTouchArea(pMenuItem);
    }

    public void clearMenuItems() {
        for (final IMenuItem menuItem : mMenuItems) {
            menuItem.detachSelf();
            unregisterTouchArea(menuItem);
        }
        mMenuItems.clear();
    }

    /**
     * AndEngine's MenuScene hands this to a menu animator, but this stub only places the items at
     * once, with no animation.
     */
    public void buildAnimations() {
        if (mMenuItems.isEmpty()) {
            return;
        }
        float totalHeight = mMenuItemSpacing * (mMenuItems.size() - 1);
        for (final IMenuItem menuItem : mMenuItems) {
            totalHeight += menuItem.getHeight();
        }
        final float centerX = mCamera != null ? mCamera.getWidth() * 0.5f : 0;
        final float centerY = mCamera != null ? mCamera.getHeight() * 0.5f : 0;
        float top = centerY + totalHeight * 0.5f;
        for (final IMenuItem menuItem : mMenuItems) {
            menuItem.setPosition(centerX, top - menuItem.getHeight() * 0.5f);
            top -= menuItem.getHeight() + mMenuItemSpacing;
        }
    }

    public void closeMenuScene() {
        back();
    }

    @Override
    public void back() {
        if (mSelectedMenuItem != null) {
            mSelectedMenuItem.onUnselected();
            mSelectedMenuItem = null;
        }
        super.back();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (!(pTouchArea instanceof IMenuItem)) {
            return false;
        }
        final IMenuItem menuItem = (IMenuItem) pTouchArea;
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
            case TouchEvent.ACTION_MOVE:
                if (mSelectedMenuItem != null && mSelectedMenuItem != menuItem) {
                    mSelectedMenuItem.onUnselected();
                }
                if (mSelectedMenuItem != menuItem) {
                    mSelectedMenuItem = menuItem;
                    menuItem.onSelected();
                }
                return true;
            case TouchEvent.ACTION_UP:
                if (mSelectedMenuItem == null) {
                    return false;
                }
                mSelectedMenuItem.onUnselected();
                mSelectedMenuItem = null;
                if (mOnMenuItemClickListener != null) {
                    return mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
                }
                return false;
            default:
                if (mSelectedMenuItem != null) {
                    mSelectedMenuItem.onUnselected();
                    mSelectedMenuItem = null;
                }
                return false;
        }
    }

    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
        if (!handled && mSelectedMenuItem != null) {
            mSelectedMenuItem.onUnselected();
            mSelectedMenuItem = null;
        }
        return handled;
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
