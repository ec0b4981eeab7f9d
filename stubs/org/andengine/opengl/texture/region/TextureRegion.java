// Stand-in for AndEngine (TextureRegion): position and size of one image in its texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    protected final ITexture mTexture;
    protected float mTextureX;
    protected float mTextureY;
    protected float mTextureWidth;
    protected float mTextureHeight;

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
        this.mTexture = pTexture;
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    @Override
    public float getTextureX() {
        return this.mTextureX;
    }

    @Override
    public float getTextureY() {
        return this.mTextureY;
    }

    @Override
    public void setTexturePosition(final float pTextureX, final float pTextureY) {
        // Only moves the rectangle; AndEngine also recomputes the region's UV coordinates here.
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
    }

    @Override
    public float getWidth() {
        return this.mTextureWidth;
    }

    @Override
    public float getHeight() {
        return this.mTextureHeight;
    }

    @Override
    public void setTextureSize(final float pTextureWidth, final float pTextureHeight) {
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }
}
