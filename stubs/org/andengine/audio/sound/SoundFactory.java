// Stand-in for AndEngine (SoundFactory): opens the asset under the base path (a missing one throws IOException)
// and hands back a Sound that keeps its state.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        final InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
        in.close();
        final Sound sound = new Sound(pSoundManager, sAssetBasePath + pAssetPath);
        pSoundManager.add(sound);
        return sound;
    }
}
