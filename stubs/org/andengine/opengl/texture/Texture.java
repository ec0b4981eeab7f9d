// Stand-in for AndEngine (Texture): base texture whose load/unload only mark it in its TextureManager.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
    protected final TextureManager mTextureManager;
    protected final TextureOptions mTextureOptions;

    public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
        this.mTextureManager = pTextureManager;
        this.mTextureOptions = pTextureOptions;
    }

    @Override
    public TextureOptions getTextureOptions() {
        return this.mTextureOptions;
    }

    @Override
    public boolean isLoadedToHardware() {
        // True as soon as load() has registered the texture; AndEngine sets this only after the GL
        // thread has uploaded it.
        return this.mTextureManager.isTextureLoaded(this);
    }

    @Override
    public void load() {
        this.mTextureManager.loadTexture(this);
    }

    @Override
    public void unload() {
        this.mTextureManager.unloadTexture(this);
    }
}
