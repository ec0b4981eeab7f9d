// Stand-in for AndEngine (TextureManager): keeps the set of loaded textures; nothing goes to a GPU.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
    private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

    public TextureManager() {
    }

    public synchronized boolean loadTexture(final ITexture pTexture) {
        if (this.mTexturesLoaded.contains(pTexture)) {
            return false;
        }
        // Goes straight into the loaded list; AndEngine queues the texture until the GL thread
        // uploads it.
        this.mTexturesLoaded.add(pTexture);
        return true;
    }

    public synchronized boolean unloadTexture(final ITexture pTexture) {
        return this.mTexturesLoaded.remove(pTexture);
    }

    public synchronized boolean isTextureLoaded(final ITexture pTexture) {
        return this.mTexturesLoaded.contains(pTexture);
    }

    public synchronized ArrayList<ITexture> getLoadedTextures() {
        return new ArrayList<ITexture>(this.mTexturesLoaded);
    }
}
