// Stand-in for AndEngine (ITextureAtlasBuilder): places sources in an atlas; TextureAtlasBuilderException is checked.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.ITextureAtlas;
import org.andengine.opengl.texture.atlas.ITextureAtlasSource;

public interface ITextureAtlasBuilder<T extends ITextureAtlasSource, A extends ITextureAtlas<T>> {
    /**
     * Takes the sources themselves; AndEngine's builder takes them paired with location callbacks.
     */
    void build(A pTextureAtlas, ArrayList<T> pTextureAtlasSources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        private static final long serialVersionUID = 1L;

        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
