// Stand-in for AndEngine (ITextureRegion): a rectangle of a texture; its size is the source image's size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
    float getTextureX();

    float getTextureY();

    void setTexturePosition(float pTextureX, float pTextureY);

    float getWidth();

    float getHeight();

    void setTextureSize(float pTextureWidth, float pTextureHeight);

    ITexture getTexture();
}
