// Stand-in for AndEngine (entity.scene.menu.item.decorator.BaseMenuItemDecorator): wraps a menu item, passing every
// call on to it; subclasses change what selecting it does.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityMatcher;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public abstract class BaseMenuItemDecorator implements IMenuItem {
    protected final IMenuItem mMenuItem;

    public BaseMenuItemDecorator(final IMenuItem pMenuItem) {
        mMenuItem = pMenuItem;
    }

    public IMenuItem getMenuItem() {
        return mMenuItem;
    }

    protected abstract void onMenuItemSelected(IMenuItem pMenuItem);

    protected abstract void onMenuItemUnselected(IMenuItem pMenuItem);

    @Override
    public int getID() {
        return mMenuItem.getID();
    }

    @Override
    public final void onSelected() {
        mMenuItem.onSelected();
        onMenuItemSelected(mMenuItem);
    }

    @Override
    public final void onUnselected() {
        mMenuItem.onUnselected();
        onMenuItemUnselected(mMenuItem);
    }

    @Override
    public boolean isDisposed() {
        return mMenuItem.isDisposed();
    }

    @Override
    public void dispose() {
        mMenuItem.dispose();
    }

    @Override
    public boolean isVisible() {
        return mMenuItem.isVisible();
    }

    @Override
    public void setVisible(final boolean pVisible) {
        mMenuItem.setVisible(pVisible);
    }

    @Override
    public boolean isCullingEnabled() {
        return mMenuItem.isCullingEnabled();
    }

    @Override
    public void setCullingEnabled(final boolean pCullingEnabled) {
        mMenuItem.setCullingEnabled(pCullingEnabled);
    }

    @Override
    public boolean isCulled(final Camera pCamera) {
        return mMenuItem.isCulled(pCamera);
    }

    @Override
    public boolean isIgnoreUpdate() {
        return mMenuItem.isIgnoreUpdate();
    }

    @Override
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mMenuItem.setIgnoreUpdate(pIgnoreUpdate);
    }

    @Override
    public int getTag() {
        return mMenuItem.getTag();
    }

    @Override
    public void setTag(final int pTag) {
        mMenuItem.setTag(pTag);
    }

    @Override
    public Object getUserData() {
        return mMenuItem.getUserData();
    }

    @Override
    public void setUserData(final Object pUserData) {
        mMenuItem.setUserData(pUserData);
    }

    @Override
    public int getZIndex() {
        return mMenuItem.getZIndex();
    }

    @Override
    public void setZIndex(final int pZIndex) {
        mMenuItem.setZIndex(pZIndex);
    }

    @Override
    public boolean hasParent() {
        return mMenuItem.hasParent();
    }

    @Override
    public IEntity getParent() {
        return mMenuItem.getParent();
    }

    @Override
    public void setParent(final IEntity pEntity) {
        mMenuItem.setParent(pEntity);
    }

    @Override
    public void onAttached() {
        mMenuItem.onAttached();
    }

    @Override
    public void onDetached() {
        mMenuItem.onDetached();
    }

    @Override
    public float getX() {
        return mMenuItem.getX();
    }

    @Override
    public float getY() {
        return mMenuItem.getY();
    }

    @Override
    public void setX(final float pX) {
        mMenuItem.setX(pX);
    }

    @Override
    public void setY(final float pY) {
        mMenuItem.setY(pY);
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mMenuItem.setPosition(pX, pY);
    }

    @Override
    public void setPosition(final IEntity pOtherEntity) {
        mMenuItem.setPosition(pOtherEntity);
    }

    @Override
    public float getWidth() {
        return mMenuItem.getWidth();
    }

    @Override
    public float getHeight() {
        return mMenuItem.getHeight();
    }

    @Override
    public float getWidthScaled() {
        return mMenuItem.getWidthScaled();
    }

    @Override
    public float getHeightScaled() {
        return mMenuItem.getHeightScaled();
    }

    @Override
    public void setWidth(final float pWidth) {
        mMenuItem.setWidth(pWidth);
    }

    @Override
    public void setHeight(final float pHeight) {
        mMenuItem.setHeight(pHeight);
    }

    @Override
    public void setSize(final float pWidth, final float pHeight) {
        mMenuItem.setSize(pWidth, pHeight);
    }

    @Override
    public float getAnchorCenterX() {
        return mMenuItem.getAnchorCenterX();
    }

    @Override
    public float getAnchorCenterY() {
        return mMenuItem.getAnchorCenterY();
    }

    @Override
    public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
        mMenuItem.setAnchorCenter(pAnchorCenterX, pAnchorCenterY);
    }

    @Override
    public void setOffsetCenter(final float pOffsetCenterX, final float pOffsetCenterY) {
        mMenuItem.setOffsetCenter(pOffsetCenterX, pOffsetCenterY);
    }

    @Override
    public float getRotation() {
        return mMenuItem.getRotation();
    }

    @Override
    public void setRotation(final float pRotation) {
        mMenuItem.setRotation(pRotation);
    }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mMenuItem.setRotationCenter(pRotationCenterX, pRotationCenterY);
    }

    @Override
    public void setRotationCenterX(final float pRotationCenterX) {
        mMenuItem.setRotationCenterX(pRotationCenterX);
    }

    @Override
    public void setRotationCenterY(final float pRotationCenterY) {
        mMenuItem.setRotationCenterY(pRotationCenterY);
    }

    @Override
    public float getScaleX() {
        return mMenuItem.getScaleX();
    }

    @Override
    public float getScaleY() {
        return mMenuItem.getScaleY();
    }

    @Override
    public boolean isScaled() {
        return mMenuItem.isScaled();
    }

    @Override
    public void setScale(final float pScale) {
        mMenuItem.setScale(pScale);
    }

    @Override
    public void setScale(final float pScaleX, final float pScaleY) {
        mMenuItem.setScale(pScaleX, pScaleY);
    }

    @Override
    public void setScaleX(final float pScaleX) {
        mMenuItem.setScaleX(pScaleX);
    }

    @Override
    public void setScaleY(final float pScaleY) {
        mMenuItem.setScaleY(pScaleY);
    }

    @Override
    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        mMenuItem.setScaleCenter(pScaleCenterX, pScaleCenterY);
    }

    @Override
    public void setScaleCenterX(final float pScaleCenterX) {
        mMenuItem.setScaleCenterX(pScaleCenterX);
    }

    @Override
    public void setScaleCenterY(final float pScaleCenterY) {
        mMenuItem.setScaleCenterY(pScaleCenterY);
    }

    @Override
    public Color getColor() {
        return mMenuItem.getColor();
    }

    @Override
    public float getRed() {
        return mMenuItem.getRed();
    }

    @Override
    public float getGreen() {
        return mMenuItem.getGreen();
    }

    @Override
    public float getBlue() {
        return mMenuItem.getBlue();
    }

    @Override
    public float getAlpha() {
        return mMenuItem.getAlpha();
    }

    @Override
    public void setColor(final Color pColor) {
        mMenuItem.setColor(pColor);
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mMenuItem.setColor(pRed, pGreen, pBlue);
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mMenuItem.setColor(pRed, pGreen, pBlue, pAlpha);
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mMenuItem.setAlpha(pAlpha);
    }

    @Override
    public int getChildCount() {
        return mMenuItem.getChildCount();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return mMenuItem.getChildByIndex(pIndex);
    }

    @Override
    public IEntity getChildByTag(final int pTag) {
        return mMenuItem.getChildByTag(pTag);
    }

    @Override
    public IEntity getChildByMatcher(final IEntityMatcher pEntityMatcher) {
        return mMenuItem.getChildByMatcher(pEntityMatcher);
    }

    @Override
    public IEntity getFirstChild() {
        return mMenuItem.getFirstChild();
    }

    @Override
    public IEntity getLastChild() {
        return mMenuItem.getLastChild();
    }

    @Override
    public void attachChild(final IEntity pEntity) {
        mMenuItem.attachChild(pEntity);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        return mMenuItem.detachChild(pEntity);
    }

    @Override
    public IEntity detachChild(final int pTag) {
        return mMenuItem.detachChild(pTag);
    }

    @Override
    public IEntity detachChild(final IEntityMatcher pEntityMatcher) {
        return mMenuItem.detachChild(pEntityMatcher);
    }

    @Override
    public boolean detachChildren(final IEntityMatcher pEntityMatcher) {
        return mMenuItem.detachChildren(pEntityMatcher);
    }

    @Override
    public void detachChildren() {
        mMenuItem.detachChildren();
    }

    @Override
    public boolean detachSelf() {
        return mMenuItem.detachSelf();
    }

    @Override
    public void sortChildren() {
        mMenuItem.sortChildren();
    }

    @Override
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mMenuItem.registerUpdateHandler(pUpdateHandler);
    }

    @Override
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mMenuItem.unregisterUpdateHandler(pUpdateHandler);
    }

    @Override
    public void clearUpdateHandlers() {
        mMenuItem.clearUpdateHandlers();
    }

    @Override
    public int getUpdateHandlerCount() {
        return mMenuItem.getUpdateHandlerCount();
    }

    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mMenuItem.registerEntityModifier(pEntityModifier);
    }

    @Override
    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        return mMenuItem.unregisterEntityModifier(pEntityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        mMenuItem.clearEntityModifiers();
    }

    @Override
    public int getEntityModifierCount() {
        return mMenuItem.getEntityModifierCount();
    }

    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        mMenuItem.onDraw(pGLState, pCamera);
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        return mMenuItem.getSceneCenterCoordinates();
    }

    @Override
    public boolean collidesWith(final IEntity pOtherEntity) {
        return mMenuItem.collidesWith(pOtherEntity);
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        return mMenuItem.contains(pX, pY);
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        return mMenuItem.convertSceneCoordinatesToLocalCoordinates(pX, pY);
    }

    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        return mMenuItem.convertLocalCoordinatesToSceneCoordinates(pX, pY);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return mMenuItem.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mMenuItem.onUpdate(pSecondsElapsed);
    }

    @Override
    public void reset() {
        mMenuItem.reset();
    }
}
