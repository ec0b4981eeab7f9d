/*
 * A rectangular part of a texture, given in pixels by an origin and a size, that also stores its
 * edges as fractions of the whole texture's size. The constructor and setPosition both end by
 * calling updateBounds, so after either one the edges match the current origin and size. The edge
 * getters only return those stored values. Writing width or height directly leaves the edges stale
 * until updateBounds is called again.
 */
package app.geometry;

import app.textures.Texture;

public final class Texture2 extends TextureRegion {
    public float originX;
    public float originY;
    public float width;
    public float height;
    public float left;
    public float right;
    public float top;
    public float bottom;

    public Texture2(Texture baseTex, float originX, float originY, float srcWidth, float srcHeight){
        super(baseTex);
        this.originX = originX;
        this.originY = originY;
        this.width = srcWidth;
        this.height = srcHeight;
        updateBounds();
    }

    @Override
    public final float getLeft() {
        return this.left;
    }

    @Override
    public final float getTop() {
        return this.top;
    }

    @Override
    public final float getRight() {
        return this.right;
    }

    @Override
    public final float getBottom() {
        return this.bottom;
    }

    @Override
    public final float getRegionWidth() {
        // Region size is reported in pixels, unlike the normalized edges.
        return 1.0f * this.width;
    }

    @Override
    public final float getRegionHeight() {
        return 1.0f * this.height;
    }

    @Override
    public final void setPosition(float x2, float y2) {
        this.originX = x2;
        this.originY = y2;
        updateBounds();
    }

    // Recomputes the normalized texture coordinates of this region.
    public final void updateBounds(){
        Texture baseTex = this.texture;
        float totalWidth = (float)baseTex.getWidth();
        float totalHeight = (float)baseTex.getHeight();
        float ox = this.originX;
        float oy = this.originY;
        // For example, a 256×128 texture with origin (64, 32) and size 32×16 gives left 0.25,
        // right 0.375, top 0.25 and bottom 0.375.
        this.left = ox / totalWidth;
        this.right = (ox + this.width) / totalWidth;
        this.top = oy / totalHeight;
        this.bottom = (oy + this.height) / totalHeight;
    }

    @Override
    public final boolean isRotated() {
        return false;
    }
}
