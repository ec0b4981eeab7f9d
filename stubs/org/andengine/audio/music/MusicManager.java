// Stand-in for AndEngine (MusicManager): keeps the Music it created; no device plays them.
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
    private final ArrayList<Music> mMusics = new ArrayList<Music>();

    public MusicManager() {
    }

    public void add(final Music pMusic) {
        this.mMusics.add(pMusic);
    }

    public ArrayList<Music> getMusics() {
        return this.mMusics;
    }

    private float mMasterVolume = 1.0f;

    public float getMasterVolume() {
        return this.mMasterVolume;
    }

    public void setMasterVolume(final float pMasterVolume) {
        // This stub only stores the master volume, while AndEngine's manager also passes the new
        // value on to every Music it holds.
        this.mMasterVolume = pMasterVolume;
    }
}
