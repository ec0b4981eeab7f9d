// Stand-in for AndEngine (Sound): keeps play/pause/resume/stop, play count, volume and looping state; no device
// plays it.
package org.andengine.audio.sound;

public class Sound {
    private final SoundManager mSoundManager;
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mReleased;
    private int mPlayCount;
    private float mVolume = 1.0f;

    public Sound(final SoundManager pSoundManager, final String pAssetPath) {
        this.mSoundManager = pSoundManager;
        this.mAssetPath = pAssetPath;
    }

    public String getAssetPath() {
        return this.mAssetPath;
    }

    public void play() {
        // Only sets the playing flag and counts the call, even after release(); AndEngine's Sound
        // throws instead once it has been released.
        this.mPlaying = true;
        this.mPlayCount++;
    }

    public int getPlayCount() {
        return this.mPlayCount;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        if (this.mPlayCount > 0) {
            this.mPlaying = true;
        }
    }

    public void stop() {
        this.mPlaying = false;
    }

    public boolean isLooping() {
        return this.mLooping;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public boolean isReleased() {
        return this.mReleased;
    }

    public void release() {
        this.mPlaying = false;
        this.mReleased = true;
    }
}
