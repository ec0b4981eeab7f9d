/*
 * Shows the splash sprite at scale zero and starts a one-shot 0.2 second timer that passes this
 * scene and the value 2 to SplashTimerCallback. The back key is ignored here. disposeScene
 * detaches and disposes both the sprite and the scene itself.
 */
package com.priveno.scene;

import android.view.KeyEvent;

import com.priveno.base.BaseScene;
import com.priveno.manager.SceneManager;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene {
    Sprite splash;
    @Override
    public void createScene() {
        splash = new SplashSprite(this, resourcesManager.splash_region, vbom);
        splash.setScale(0f);
        registerUpdateHandler(new TimerHandler(0.2f, new SplashTimerCallback(this, 2)));
        attachChild(splash);
    }

    @Override
    public void onBackKeyPressed() {

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene() {
        splash.detachSelf();
        splash.dispose();
        detachSelf();
        dispose();
    }

    @Override
    public boolean onKeyPressed(int pKeyCode, KeyEvent pEvent) {
        return false;
    }
}
