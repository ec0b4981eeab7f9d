// Stand-in for AndEngine (MusicFactory): opens the asset under the base path (a missing one throws IOException)
// and hands back a Music that keeps its state.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class MusicFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
        final InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
        in.close();
        final Music music = new Music(pMusicManager, sAssetBasePath + pAssetPath);
        pMusicManager.add(music);
        return music;
    }
}
