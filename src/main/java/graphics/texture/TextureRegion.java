/*
 * Wraps a FontTexture and forwards every Texture method to it, adding pack, which places pending
 * PackEntry items into that texture. pack sorts the pending entries and asks an r_2 instance built
 * over the full texture rectangle for a spot for each item. It then adds the item and any padding
 * strips to the FontTexture as sources and fires the entry's callback. After a successful pack the
 * pending list is empty and the texture is flagged, so the next upload copies the new items.
 */
package graphics.texture;

import app.gl.GlRenderState;
import texture.Texture;
import texture.TextureFilter;
import manager.TextureSource;
import pixel.PixelFormat;
import packing.Vector2Int;
import packing.Rect;
import packing.TextureException;
import entries.PackEntry;
import bitmap.PackItem;
import bitmap.PixelRect;

import com.google.firebase.messaging.r_2;

import java.util.ArrayList;
import java.util.Collections;

public final class TextureRegion implements Texture {
    /**
     * Pending PackEntry objects; pack sorts, consumes and clears this list.
     */
    public final ArrayList sources;
    public final FontTexture texture;

    public TextureRegion(TextureSource textureSource, int width, int height, PixelFormat pixelFormat, TextureFilter textureFilter) {
        FontTexture fontTexture = new FontTexture(textureSource, width, height, pixelFormat, textureFilter, 0);
        this.sources = new ArrayList();
        this.texture = fontTexture;
    }

    @Override
    public final void load() {
        this.texture.load();
    }

    @Override
    public final void reload(GlRenderState glRenderState) {
        this.texture.reload(glRenderState);
    }

    @Override
    public final void invalidate() {
        this.texture.invalidate();
    }

    @Override
    public final void bind(GlRenderState glRenderState) {
        this.texture.bind(glRenderState);
    }

    @Override
    public final void delete(GlRenderState glRenderState) {
        this.texture.delete(glRenderState);
    }

    @Override
    public final int getBytesSize() {
        return this.texture.getBytesSize();
    }

    @Override
    public final int getHeight() {
        return this.texture.height;
    }

    @Override
    public final TextureFilter getTextureOptions() {
        return this.texture.textureOptions;
    }

    @Override
    public final int getWidth() {
        return this.texture.width;
    }

    @Override
    public final boolean isLoadedOnGpu() {
        return this.texture.isLoadedOnGpu();
    }

    @Override
    public final boolean needsUpload() {
        return this.texture.needsUpload;
    }

    @Override
    public final int getPixelFormat() {
        return this.texture.pixelFormat;
    }

    @Override
    public final void unload() {
        this.texture.unload();
    }

    @Override
    public final void upload(GlRenderState glRenderState) {
        this.texture.upload(glRenderState);
    }

    public final void pack(Vector2Int textureManagerSettings) throws TextureException {
        // Sorting with Vector2Int.comparator fixes the order in which items are offered to the
        // packer.
        Collections.sort(this.sources, Vector2Int.comparator);
        FontTexture fontTexture = this.texture;
        int width = fontTexture.width;
        int height = fontTexture.height;
        r_2 packer = new r_2(new Rect(0, 0, width, height));
        ArrayList pending = this.sources;
        int size = pending.size();
        for (int index = 0; index < size; index++) {
            PackEntry packEntry = (PackEntry) pending.get(index);
            PackItem packItem = packEntry.item;
            r_2 placement = packer.l(packItem, width, height, textureManagerSettings.spacing, textureManagerSettings.padding);
            // A null placement aborts with TextureException; items placed earlier stay in the
            // texture, their callbacks have already run, and the pending list is not cleared.
            if (placement == null) {
                throw new TextureException("Could not build: '" + packItem.toString() + "' into: '" + FontTexture.class.getSimpleName() + "'.");
            }
            Rect rect = (Rect) placement.e;
            // The placement rect is shifted by padding so the item sits inside its padded cell: a
            // rect at (0,0) with padding 2 puts the item at (2,2).
            int x = rect.x + textureManagerSettings.padding;
            int y = rect.y + textureManagerSettings.padding;
            int padding = textureManagerSettings.padding;
            // Zero padding adds only the item; a negative padding also adds only the item, because
            // the strips need padding above zero.
            if (padding == 0) {
                fontTexture.addTextureSource(packItem, x, y);
            } else {
                int itemWidth = packItem.width;
                int itemHeight = packItem.height;
                fontTexture.addTextureSource(packItem, x, y);
                // Surround the item with padding strips that fit inside the texture
                if (padding > 0) {
                    // Example with padding 2 and a 10x8 item at (2,2): the left strip is 2x8 at
                    // (0,2), the top strip is 10x2 at (2,0), the right strip is 2x8 at (12,2) when
                    // 13 <= width, and the bottom strip is 10x2 at (2,10) when 11 <= height.
                    if (x >= padding) {
                        fontTexture.addTextureSource(new PixelRect(0, 0, padding, itemHeight), x - padding, y);
                    }
                    if (y >= padding) {
                        fontTexture.addTextureSource(new PixelRect(0, 0, itemWidth, padding), x, y - padding);
                    }
                    if ((itemWidth + x) - 1 + padding <= fontTexture.width) {
                        fontTexture.addTextureSource(new PixelRect(0, 0, padding, itemHeight), itemWidth + x, y);
                    }
                    if ((itemHeight + y) - 1 + padding <= fontTexture.height) {
                        fontTexture.addTextureSource(new PixelRect(0, 0, itemWidth, padding), x, itemHeight + y);
                    }
                }
            }
            // The callback runs right after the item and its strips are added, before the next
            // item is placed.
            packEntry.callback.onPacked(packItem);
        }
        pending.clear();
        // Set here as well so the texture is flagged even when the pending list was empty.
        fontTexture.needsUpload = true;
    }
}
