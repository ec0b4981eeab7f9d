package com.priveno.base;

import android.view.KeyEvent;

import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of the scenes. It copies the shared engine, activity, vertex buffer manager and camera from
 * the ResourcesManager singleton.
 */
public abstract class BaseScene extends Scene {

    public Engine engine;

    public GameActivity activity;

    public VertexBufferObjectManager vbom;

    public BoundCamera camera;
    public ResourcesManager resourcesManager;

    public BaseScene() {
        super();
        // ResourcesManager and its fields must be set before any subclass is constructed, or
        // the calls below fail on null.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs inside the base constructor, before subclass field initializers.
        // Overrides must not rely on subclass fields.
        createScene();
    }

    /**
     * Called only by the no-argument constructor. It builds the scene's content.
     */
    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();

    public abstract boolean onKeyPressed(int keyCode, KeyEvent event);

    // Sets the fields but skips createScene(); GameScene builds itself in its own constructor.
    public BaseScene(int ignored) {
        // Takes the same fields as the no-argument constructor, in the same order.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
    }
}
