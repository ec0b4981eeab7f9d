// Stand-in for AndEngine (ITextureAtlasSource): an image placed at a position in a texture atlas.
package org.andengine.opengl.texture.atlas;

public interface ITextureAtlasSource {
    int getTextureX();

    int getTextureY();

    void setTextureX(int pTextureX);

    void setTextureY(int pTextureY);

    int getTextureWidth();

    int getTextureHeight();
}
