// Stand-in for AndEngine (IBitmapTextureAtlasSource): a bitmap source of a BitmapTextureAtlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import org.andengine.opengl.texture.atlas.ITextureAtlasSource;

public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {
}
