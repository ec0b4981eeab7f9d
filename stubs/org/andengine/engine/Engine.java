// Stand-in for AndEngine (engine.Engine): holds the camera, the current scene and the managers. Once started, a daemon
// update thread calls onUpdate about 60 times a second; a test stops it and steps onUpdate itself. Nothing is drawn.
package org.andengine.engine;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

public class Engine {
    private static final long UPDATE_INTERVAL_MILLISECONDS = 16;

    private final EngineOptions mEngineOptions;
    protected final Camera mCamera;
    protected Scene mScene;

    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private float mSecondsElapsedTotal;

    private volatile boolean mRunning;
    private Thread mUpdateThread;

    public Engine(final EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
        mCamera = pEngineOptions.getCamera();
    }

    public EngineOptions getEngineOptions() { return mEngineOptions; }
    public Camera getCamera() { return mCamera; }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public SoundManager getSoundManager() { return mSoundManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public synchronized float getSecondsElapsedTotal() { return mSecondsElapsedTotal; }

    public synchronized Scene getScene() {
        return mScene;
    }

    public synchronized void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public synchronized void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public synchronized void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public synchronized void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /** Runs pRunnable at the start of the next update. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    public synchronized void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        final Thread updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long last = System.nanoTime();
                while (mRunning) {
                    try {
                        Thread.sleep(UPDATE_INTERVAL_MILLISECONDS);
                    } catch (final InterruptedException e) {
                        // stop() interrupts the sleep; the loop checks mRunning
                    }
                    synchronized (Engine.this) {
                        if (!mRunning || mUpdateThread != Thread.currentThread()) {
                            break;
                        }
                        final long now = System.nanoTime();
                        onUpdate(now - last);
                        last = now;
                    }
                }
            }
        }, "UpdateThread");
        updateThread.setDaemon(true);
        mUpdateThread = updateThread;
        updateThread.start();
    }

    /** Stops the update thread; when the caller does not hold the engine's lock, it waits until the thread has ended. */
    public void stop() {
        final Thread updateThread;
        synchronized (this) {
            mRunning = false;
            updateThread = mUpdateThread;
            mUpdateThread = null;
        }
        if (updateThread != null && updateThread != Thread.currentThread()) {
            updateThread.interrupt();
            if (!Thread.holdsLock(this)) {
                try {
                    updateThread.join();
                } catch (final InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** One update of pNanosecondsElapsed: queued runnables, the engine's update handlers, the scene (and its child scene), then the camera and its HUD. */
    public synchronized void onUpdate(final long pNanosecondsElapsed) {
        final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
        mSecondsElapsedTotal += secondsElapsed;

        final Runnable[] runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
            mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }

        for (final IUpdateHandler updateHandler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(secondsElapsed);
            }
        }

        final Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        if (mCamera != null) {
            mCamera.onUpdate(secondsElapsed);
        }
    }

    /**
     * A touch in camera coordinates (0..camera width, 0..camera height, y up): the camera's HUD gets it first, then the
     * scene, in scene coordinates.
     */
    public synchronized boolean onTouchEvent(final TouchEvent pTouchEvent) {
        if (mCamera != null) {
            pTouchEvent.offset(mCamera.getXMin(), mCamera.getYMin());
            final HUD hud = mCamera.getHUD();
            if (hud != null && hud.onSceneTouchEvent(pTouchEvent)) {
                return true;
            }
        }
        final Scene scene = mScene;
        return scene != null && scene.onSceneTouchEvent(pTouchEvent);
    }
}
