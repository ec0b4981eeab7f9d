// Stand-in for AndEngine (ITiledTextureRegion): a region cut into equal tiles; getWidth()/getHeight() are a tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    ITextureRegion getTextureRegion(int pTileIndex);

    float getWidth(int pTileIndex);

    float getHeight(int pTileIndex);
}
