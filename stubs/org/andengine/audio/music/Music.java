// Stand-in for AndEngine (Music): keeps play/pause/stop, position, volume and looping state; no device plays it.
package org.andengine.audio.music;

public class Music {
    private final MusicManager mMusicManager;
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mReleased;
    private int mPosition;
    private float mVolume = 1.0f;

    public Music(final MusicManager pMusicManager, final String pAssetPath) {
        this.mMusicManager = pMusicManager;
        this.mAssetPath = pAssetPath;
    }

    public String getAssetPath() {
        return this.mAssetPath;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        this.mPlaying = true;
    }

    public void stop() {
        this.mPlaying = false;
        this.mPosition = 0;
    }

    public void seekTo(final int pMilliseconds) {
        this.mPosition = pMilliseconds;
    }

    /**
     * Changes only through seekTo and stop; it does not advance while playing.
     */
    public int getPosition() {
        return this.mPosition;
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

    /**
     * No method checks mReleased, whereas AndEngine throws once music is released.
     */
    public void release() {
        this.mPlaying = false;
        this.mReleased = true;
    }
}
