// Stand-in for AndEngine TMX extension (TMXTileSet): a <tileset>, its image texture (read from the asset, so a
// missing image fails) and the properties of its tiles.
package org.andengine.extension.tmx;

import java.util.HashMap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public class TMXTileSet {
    private final int mFirstGlobalTileID;
    private final String mName;
    private final int mTileWidth;
    private final int mTileHeight;
    private final int mSpacing;
    private final int mMargin;
    private String mImageSource;
    private ITexture mTexture;
    private final HashMap<Integer, TMXProperties<TMXTileProperty>> mTMXTileProperties = new HashMap<Integer, TMXProperties<TMXTileProperty>>();

    public TMXTileSet(final int pFirstGlobalTileID, final String pName, final int pTileWidth, final int pTileHeight, final int pSpacing, final int pMargin) {
        this.mFirstGlobalTileID = pFirstGlobalTileID;
        this.mName = pName;
        this.mTileWidth = pTileWidth;
        this.mTileHeight = pTileHeight;
        this.mSpacing = pSpacing;
        this.mMargin = pMargin;
    }

    public int getFirstGlobalTileID() {
        return this.mFirstGlobalTileID;
    }

    public String getName() {
        return this.mName;
    }

    public int getTileWidth() {
        return this.mTileWidth;
    }

    public int getTileHeight() {
        return this.mTileHeight;
    }

    public String getImageSource() {
        return this.mImageSource;
    }

    public ITexture getTexture() {
        return this.mTexture;
    }

    void setImage(final String pImageSource, final ITexture pTexture) {
        this.mImageSource = pImageSource;
        this.mTexture = pTexture;
    }

    public TMXProperties<TMXTileProperty> getTMXTilePropertiesFromGlobalTileID(final int pGlobalTileID) {
        return this.mTMXTileProperties.get(pGlobalTileID - this.mFirstGlobalTileID);
    }

    void addTMXTileProperties(final int pLocalTileID, final TMXProperties<TMXTileProperty> pProperties) {
        this.mTMXTileProperties.put(pLocalTileID, pProperties);
    }

    public ITextureRegion getTextureRegionFromGlobalTileID(final int pGlobalTileID) {
        final int localTileID = pGlobalTileID - this.mFirstGlobalTileID;
        final int columns = Math.max(1, (this.mTexture.getWidth() - 2 * this.mMargin + this.mSpacing) / (this.mTileWidth + this.mSpacing));
        final int x = this.mMargin + (localTileID % columns) * (this.mTileWidth + this.mSpacing);
        final int y = this.mMargin + (localTileID / columns) * (this.mTileHeight + this.mSpacing);
        return new TextureRegion(this.mTexture, x, y, this.mTileWidth, this.mTileHeight);
    }
}
