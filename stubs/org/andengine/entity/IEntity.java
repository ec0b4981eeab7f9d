// Stand-in for AndEngine (entity.IEntity): a node of the scene graph (GLES2 anchor-centre: x/y is the anchor point, the centre by default; y up).
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public interface IEntity extends IUpdateHandler, ITouchArea {
    int TAG_INVALID = Integer.MIN_VALUE;

    boolean isDisposed();
    void dispose();

    boolean isVisible();
    void setVisible(boolean pVisible);
    boolean isCullingEnabled();
    void setCullingEnabled(boolean pCullingEnabled);
    boolean isCulled(Camera pCamera);
    boolean isIgnoreUpdate();
    void setIgnoreUpdate(boolean pIgnoreUpdate);

    int getTag();
    void setTag(int pTag);
    Object getUserData();
    void setUserData(Object pUserData);
    int getZIndex();
    void setZIndex(int pZIndex);

    boolean hasParent();
    IEntity getParent();
    void setParent(IEntity pEntity);
    void onAttached();
    void onDetached();

    float getX();
    float getY();
    void setX(float pX);
    void setY(float pY);
    void setPosition(float pX, float pY);
    void setPosition(IEntity pOtherEntity);
    float getWidth();
    float getHeight();
    float getWidthScaled();
    float getHeightScaled();
    void setWidth(float pWidth);
    void setHeight(float pHeight);
    void setSize(float pWidth, float pHeight);
    float getAnchorCenterX();
    float getAnchorCenterY();
    void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);
    void setOffsetCenter(float pOffsetCenterX, float pOffsetCenterY);

    float getRotation();
    void setRotation(float pRotation);
    void setRotationCenter(float pRotationCenterX, float pRotationCenterY);
    void setRotationCenterX(float pRotationCenterX);
    void setRotationCenterY(float pRotationCenterY);
    float getScaleX();
    float getScaleY();
    boolean isScaled();
    void setScale(float pScale);
    void setScale(float pScaleX, float pScaleY);
    void setScaleX(float pScaleX);
    void setScaleY(float pScaleY);
    void setScaleCenter(float pScaleCenterX, float pScaleCenterY);
    void setScaleCenterX(float pScaleCenterX);
    void setScaleCenterY(float pScaleCenterY);

    Color getColor();
    float getRed();
    float getGreen();
    float getBlue();
    float getAlpha();
    void setColor(Color pColor);
    void setColor(float pRed, float pGreen, float pBlue);
    void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
    void setAlpha(float pAlpha);

    int getChildCount();
    IEntity getChildByIndex(int pIndex);
    IEntity getChildByTag(int pTag);
    IEntity getChildByMatcher(IEntityMatcher pEntityMatcher);
    IEntity getFirstChild();
    IEntity getLastChild();
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    IEntity detachChild(int pTag);
    IEntity detachChild(IEntityMatcher pEntityMatcher);
    boolean detachChildren(IEntityMatcher pEntityMatcher);
    void detachChildren();
    boolean detachSelf();
    void sortChildren();

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);
    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
    void clearUpdateHandlers();
    int getUpdateHandlerCount();
    void registerEntityModifier(IEntityModifier pEntityModifier);
    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
    void clearEntityModifiers();
    int getEntityModifierCount();

    void onDraw(GLState pGLState, Camera pCamera);

    float[] getSceneCenterCoordinates();
    boolean collidesWith(IEntity pOtherEntity);
}
