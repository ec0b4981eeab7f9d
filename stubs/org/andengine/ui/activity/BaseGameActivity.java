// Stand-in for AndEngine (ui.activity.BaseGameActivity): on create it makes the engine (onCreateEngineOptions,
// onCreateEngine), then runs onCreateResources, onCreateScene (whose scene becomes the engine's) and onPopulateScene in
// turn through their callbacks, then onGameCreated. onResume starts the engine (onResumeGame), onPause stops it
// (onPauseGame). Nothing is drawn; key events stay the Activity's.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

import java.io.IOException;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    private boolean mGameCreated;
    private boolean mGamePaused = true;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        // Game creation runs at once on the UI thread, while AndEngine starts it from the render
        // surface's onSurfaceCreated callback.
        onCreateGame();
    }

    private void onCreateGame() {
        final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
            @Override
            public void onPopulateSceneFinished() {
                mGameCreated = true;
                onGameCreated();
            }
        };
        final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
            @Override
            public void onCreateSceneFinished(final Scene pScene) {
                mEngine.setScene(pScene);
                try {
                    onPopulateScene(pScene, onPopulateSceneCallback);
                } catch (final IOException e) {
                    Debug.e(e);
                }
            }
        };
        final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                try {
                    onCreateScene(onCreateSceneCallback);
                } catch (final IOException e) {
                    Debug.e(e);
                }
            }
        };
        try {
            onCreateResources(onCreateResourcesCallback);
        } catch (final IOException e) {
            Debug.e(e);
        }
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    /**
     * Nothing here calls this, while AndEngine calls it when the GL surface is recreated after the
     * game has been created.
     */
    @Override
    public void onReloadResources() throws IOException {
    }

    @Override
    public void onDestroyResources() throws IOException {
    }

    @Override
    public void onGameCreated() {
    }

    @Override
    public void onResumeGame() {
        mEngine.start();
        mGamePaused = false;
    }

    @Override
    public void onPauseGame() {
        mGamePaused = true;
        mEngine.stop();
    }

    @Override
    public void onGameDestroyed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGameCreated && mGamePaused) {
            onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGameCreated && !mGamePaused) {
            onPauseGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.stop();
        try {
            onDestroyResources();
        } catch (final IOException e) {
            Debug.e(e);
        }
        onGameDestroyed();
    }

    public boolean isGameRunning() { return !mGamePaused; }
    public boolean isGamePaused() { return mGamePaused; }
    public boolean isGameLoaded() { return mGameCreated; }

    public Engine getEngine() { return mEngine; }
    public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
    public FontManager getFontManager() { return mEngine.getFontManager(); }
    public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
    public MusicManager getMusicManager() { return mEngine.getMusicManager(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }
}
