// Stand-in for AndEngine (entity.Entity): a node of the scene graph, GLES2 anchor-centre: (x, y) is where the anchor
// point (the centre by default) sits in the parent's local space, whose origin is the parent's lower-left corner; y up.
// Nothing is drawn: an update runs the update handlers, then the entity modifiers, then the children.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Entity implements IEntity {
    private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
        @Override
        public int compare(final IEntity pEntityA, final IEntity pEntityB) {
            return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
        }
    };

    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    protected float mAnchorCenterX = 0.5f;
    protected float mAnchorCenterY = 0.5f;
    protected float mRotation;
    protected float mRotationCenterX = 0.5f;
    protected float mRotationCenterY = 0.5f;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mScaleCenterX = 0.5f;
    protected float mScaleCenterY = 0.5f;
    protected final Color mColor = new Color(1, 1, 1, 1);

    protected boolean mDisposed;
    protected boolean mVisible = true;
    protected boolean mCullingEnabled;
    protected boolean mIgnoreUpdate;
    protected int mTag = TAG_INVALID;
    protected int mZIndex;
    protected Object mUserData;
    protected IEntity mParent;

    protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    // ---- state ----

    @Override public boolean isDisposed() { return mDisposed; }

    @Override
    public void dispose() {
        // Only sets the flag, so a second call does nothing here, whereas AndEngine's Entity
        // throws when it is disposed again.
        mDisposed = true;
    }

    @Override public boolean isVisible() { return mVisible; }
    @Override public void setVisible(final boolean pVisible) { mVisible = pVisible; }
    @Override public boolean isCullingEnabled() { return mCullingEnabled; }
    @Override public void setCullingEnabled(final boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }

    @Override
    public boolean isCulled(final Camera pCamera) {
        return false;
    }

    @Override public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
    @Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
    @Override public int getTag() { return mTag; }
    @Override public void setTag(final int pTag) { mTag = pTag; }
    @Override public Object getUserData() { return mUserData; }
    @Override public void setUserData(final Object pUserData) { mUserData = pUserData; }
    @Override public int getZIndex() { return mZIndex; }
    @Override public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

    @Override public boolean hasParent() { return mParent != null; }
    @Override public IEntity getParent() { return mParent; }
    @Override public void setParent(final IEntity pEntity) { mParent = pEntity; }
    @Override public void onAttached() { }
    @Override public void onDetached() { }

    // ---- position, size, rotation, scale ----

    @Override public float getX() { return mX; }
    @Override public float getY() { return mY; }
    @Override public void setX(final float pX) { mX = pX; }
    @Override public void setY(final float pY) { mY = pY; }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public void setPosition(final IEntity pOtherEntity) {
        setPosition(pOtherEntity.getX(), pOtherEntity.getY());
    }

    @Override public float getWidth() { return mWidth; }
    @Override public float getHeight() { return mHeight; }
    @Override public float getWidthScaled() { return mWidth * mScaleX; }
    @Override public float getHeightScaled() { return mHeight * mScaleY; }
    @Override public void setWidth(final float pWidth) { mWidth = pWidth; }
    @Override public void setHeight(final float pHeight) { mHeight = pHeight; }

    @Override
    public void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override public float getAnchorCenterX() { return mAnchorCenterX; }
    @Override public float getAnchorCenterY() { return mAnchorCenterY; }

    @Override
    public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
        mAnchorCenterX = pAnchorCenterX;
        mAnchorCenterY = pAnchorCenterY;
    }

    /** Places the entity's own origin as setAnchorCenter does: (0, 0) puts its lower-left corner at (x, y). */
    @Override
    public void setOffsetCenter(final float pOffsetCenterX, final float pOffsetCenterY) {
        setAnchorCenter(pOffsetCenterX, pOffsetCenterY);
    }

    @Override public float getRotation() { return mRotation; }
    @Override public void setRotation(final float pRotation) { mRotation = pRotation; }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override public void setRotationCenterX(final float pRotationCenterX) { mRotationCenterX = pRotationCenterX; }
    @Override public void setRotationCenterY(final float pRotationCenterY) { mRotationCenterY = pRotationCenterY; }
    @Override public float getScaleX() { return mScaleX; }
    @Override public float getScaleY() { return mScaleY; }
    @Override public boolean isScaled() { return mScaleX != 1 || mScaleY != 1; }

    @Override
    public void setScale(final float pScale) {
        setScale(pScale, pScale);
    }

    @Override
    public void setScale(final float pScaleX, final float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    @Override public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }
    @Override public void setScaleY(final float pScaleY) { mScaleY = pScaleY; }

    @Override
    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    @Override public void setScaleCenterX(final float pScaleCenterX) { mScaleCenterX = pScaleCenterX; }
    @Override public void setScaleCenterY(final float pScaleCenterY) { mScaleCenterY = pScaleCenterY; }

    // ---- colour ----

    @Override public Color getColor() { return mColor; }
    @Override public float getRed() { return mColor.getRed(); }
    @Override public float getGreen() { return mColor.getGreen(); }
    @Override public float getBlue() { return mColor.getBlue(); }
    @Override public float getAlpha() { return mColor.getAlpha(); }
    @Override public void setColor(final Color pColor) { mColor.set(pColor); }
    @Override public void setColor(final float pRed, final float pGreen, final float pBlue) { mColor.set(pRed, pGreen, pBlue); }
    @Override public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { mColor.set(pRed, pGreen, pBlue, pAlpha); }
    @Override public void setAlpha(final float pAlpha) { mColor.setAlpha(pAlpha); }

    // ---- children ----

    @Override public int getChildCount() { return mChildren.size(); }
    @Override public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }
    @Override public IEntity getFirstChild() { return mChildren.isEmpty() ? null : mChildren.get(0); }
    @Override public IEntity getLastChild() { return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1); }

    @Override
    public IEntity getChildByTag(final int pTag) {
        for (final IEntity child : mChildren) {
            if (child.getTag() == pTag) {
                return child;
            }
        }
        return null;
    }

    @Override
    public IEntity getChildByMatcher(final IEntityMatcher pEntityMatcher) {
        for (final IEntity child : mChildren) {
            if (pEntityMatcher.matches(child)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '"
                    + pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + getClass().getSimpleName() + "'!");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
        pEntity.onAttached();
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        pEntity.onDetached();
        return true;
    }

    @Override
    public IEntity detachChild(final int pTag) {
        final IEntity child = getChildByTag(pTag);
        if (child != null) {
            detachChild(child);
        }
        return child;
    }

    @Override
    public IEntity detachChild(final IEntityMatcher pEntityMatcher) {
        final IEntity child = getChildByMatcher(pEntityMatcher);
        if (child != null) {
            detachChild(child);
        }
        return child;
    }

    @Override
    public boolean detachChildren(final IEntityMatcher pEntityMatcher) {
        boolean detached = false;
        for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
            if (pEntityMatcher.matches(child)) {
                detached |= detachChild(child);
            }
        }
        return detached;
    }

    @Override
    public void detachChildren() {
        final ArrayList<IEntity> children = new ArrayList<IEntity>(mChildren);
        mChildren.clear();
        for (final IEntity child : children) {
            child.setParent(null);
            child.onDetached();
        }
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    @Override
    public void sortChildren() {
        Collections.sort(mChildren, Z_INDEX_COMPARATOR);
    }

    // ---- update handlers and modifiers ----

    @Override
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
    @Override public int getUpdateHandlerCount() { return mUpdateHandlers.size(); }

    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        return mEntityModifiers.remove(pEntityModifier);
    }

    @Override public void clearEntityModifiers() { mEntityModifiers.clear(); }
    @Override public int getEntityModifierCount() { return mEntityModifiers.size(); }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (!mUpdateHandlers.isEmpty()) {
            for (final IUpdateHandler updateHandler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
                if (mUpdateHandlers.contains(updateHandler)) {
                    updateHandler.onUpdate(pSecondsElapsed);
                }
            }
        }
        if (!mEntityModifiers.isEmpty()) {
            for (final IEntityModifier entityModifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
                if (mEntityModifiers.contains(entityModifier)) {
                    entityModifier.onUpdate(pSecondsElapsed, this);
                    if (entityModifier.isFinished() && entityModifier.isAutoUnregisterWhenFinished()) {
                        mEntityModifiers.remove(entityModifier);
                    }
                }
            }
        }
        if (!mChildren.isEmpty()) {
            for (final IEntity child : mChildren.toArray(new IEntity[0])) {
                if (child.getParent() == this) {
                    child.onUpdate(pSecondsElapsed);
                }
            }
        }
    }

    @Override
    public void reset() {
        // Resets only the update handlers, the entity modifiers and the children; unlike
        // AndEngine's Entity.reset, it leaves visibility, rotation, scale and colour as they are.
        for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            updateHandler.reset();
        }
        for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            entityModifier.reset();
        }
        for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
            child.reset();
        }
    }

    /** Nothing is drawn: a draw only walks the visible tree, calling the hooks subclasses override. */
    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        if (mVisible) {
            onManagedDraw(pGLState, pCamera);
        }
    }

    protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
        preDraw(pGLState, pCamera);
        for (final IEntity child : mChildren.toArray(new IEntity[0])) {
            child.onDraw(pGLState, pCamera);
        }
    }

    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    // ---- coordinates and touch ----

    /** A point of this entity's local space (origin at its lower-left corner) in its parent's space. Rotation is clockwise in degrees. */
    protected float[] convertLocalCoordinatesToParentCoordinates(final float pX, final float pY) {
        final float scaleCenterX = mScaleCenterX * mWidth;
        final float scaleCenterY = mScaleCenterY * mHeight;
        float x = scaleCenterX + (pX - scaleCenterX) * mScaleX;
        float y = scaleCenterY + (pY - scaleCenterY) * mScaleY;
        if (mRotation != 0) {
            final float rotationCenterX = mRotationCenterX * mWidth;
            final float rotationCenterY = mRotationCenterY * mHeight;
            final double angle = Math.toRadians(mRotation);
            final float cos = (float) Math.cos(angle);
            final float sin = (float) Math.sin(angle);
            final float dx = x - rotationCenterX;
            final float dy = y - rotationCenterY;
            x = rotationCenterX + dx * cos + dy * sin;
            y = rotationCenterY - dx * sin + dy * cos;
        }
        return new float[]{mX - mAnchorCenterX * mWidth + x, mY - mAnchorCenterY * mHeight + y};
    }

    protected float[] convertParentCoordinatesToLocalCoordinates(final float pX, final float pY) {
        float x = pX - mX + mAnchorCenterX * mWidth;
        float y = pY - mY + mAnchorCenterY * mHeight;
        if (mRotation != 0) {
            final float rotationCenterX = mRotationCenterX * mWidth;
            final float rotationCenterY = mRotationCenterY * mHeight;
            final double angle = Math.toRadians(mRotation);
            final float cos = (float) Math.cos(angle);
            final float sin = (float) Math.sin(angle);
            final float dx = x - rotationCenterX;
            final float dy = y - rotationCenterY;
            x = rotationCenterX + dx * cos - dy * sin;
            y = rotationCenterY + dx * sin + dy * cos;
        }
        final float scaleCenterX = mScaleCenterX * mWidth;
        final float scaleCenterY = mScaleCenterY * mHeight;
        return new float[]{scaleCenterX + (x - scaleCenterX) / mScaleX, scaleCenterY + (y - scaleCenterY) / mScaleY};
    }

    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        final float[] parentCoordinates = convertLocalCoordinatesToParentCoordinates(pX, pY);
        if (mParent == null) {
            return parentCoordinates;
        }
        return mParent.convertLocalCoordinatesToSceneCoordinates(parentCoordinates[0], parentCoordinates[1]);
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        if (mParent == null) {
            return convertParentCoordinatesToLocalCoordinates(pX, pY);
        }
        final float[] parentCoordinates = mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return convertParentCoordinatesToLocalCoordinates(parentCoordinates[0], parentCoordinates[1]);
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        return convertLocalCoordinatesToSceneCoordinates(mWidth * 0.5f, mHeight * 0.5f);
    }

    /** The scene-space bounding box {minX, minY, maxX, maxY}. */
    protected float[] getSceneBounds() {
        final float[][] corners = {
                convertLocalCoordinatesToSceneCoordinates(0, 0),
                convertLocalCoordinatesToSceneCoordinates(mWidth, 0),
                convertLocalCoordinatesToSceneCoordinates(0, mHeight),
                convertLocalCoordinatesToSceneCoordinates(mWidth, mHeight)};
        final float[] bounds = {corners[0][0], corners[0][1], corners[0][0], corners[0][1]};
        for (final float[] corner : corners) {
            bounds[0] = Math.min(bounds[0], corner[0]);
            bounds[1] = Math.min(bounds[1], corner[1]);
            bounds[2] = Math.max(bounds[2], corner[0]);
            bounds[3] = Math.max(bounds[3], corner[1]);
        }
        return bounds;
    }

    @Override
    public boolean collidesWith(final IEntity pOtherEntity) {
        final float[] a = getSceneBounds();
        final float[] b;
        if (pOtherEntity instanceof Entity) {
            b = ((Entity) pOtherEntity).getSceneBounds();
        } else {
            final float[] min = pOtherEntity.convertLocalCoordinatesToSceneCoordinates(0, 0);
            final float[] max = pOtherEntity.convertLocalCoordinatesToSceneCoordinates(pOtherEntity.getWidth(), pOtherEntity.getHeight());
            b = new float[]{Math.min(min[0], max[0]), Math.min(min[1], max[1]), Math.max(min[0], max[0]), Math.max(min[1], max[1])};
        }
        // Compares axis-aligned scene bounding boxes, whereas AndEngine's rectangular shapes test
        // their rotated corners. For example, take two 10x10 squares turned 45 degrees with
        // centres 12 apart in both x and y: each box reaches about 7.07 from its centre, and 12 is
        // at most 14.14, so this reports a hit. The diamonds themselves would need |dx| + |dy| of
        // at most 14.14, and here that sum is 24.
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    /** Whether the scene point lies within this entity's bounds. */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
