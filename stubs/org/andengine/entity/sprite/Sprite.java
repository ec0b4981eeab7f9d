// Stand-in for AndEngine (entity.sprite.Sprite): a shape showing a texture region, sized as the region unless a size is given.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
    protected final ITextureRegion mTextureRegion;
    protected boolean mFlippedHorizontal;
    protected boolean mFlippedVertical;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() { return mTextureRegion; }
    public boolean isFlippedHorizontal() { return mFlippedHorizontal; }
    public void setFlippedHorizontal(final boolean pFlippedHorizontal) { mFlippedHorizontal = pFlippedHorizontal; }
    public boolean isFlippedVertical() { return mFlippedVertical; }
    public void setFlippedVertical(final boolean pFlippedVertical) { mFlippedVertical = pFlippedVertical; }
}
