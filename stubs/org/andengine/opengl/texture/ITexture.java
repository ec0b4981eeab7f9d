// Stand-in for AndEngine (ITexture): a texture that is loaded/unloaded through the TextureManager; no GL.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();

    TextureOptions getTextureOptions();

    boolean isLoadedToHardware();

    void load();

    void unload();
}
