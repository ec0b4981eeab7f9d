// Stand-in for AndEngine (SoundManager): keeps the Sounds it created; no device plays them.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
    private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

    public SoundManager() {
    }

    public void add(final Sound pSound) {
        this.mSounds.add(pSound);
    }

    public ArrayList<Sound> getSounds() {
        return this.mSounds;
    }

    private float mMasterVolume = 1.0f;

    public float getMasterVolume() {
        return this.mMasterVolume;
    }

    public void setMasterVolume(final float pMasterVolume) {
        // This stub only stores the master volume, while AndEngine's manager also passes the new
        // value on to every Sound it holds.
        this.mMasterVolume = pMasterVolume;
    }
}
