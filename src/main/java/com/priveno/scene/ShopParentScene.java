package com.priveno.scene;

import com.priveno.manager.ResourcesManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A scene shown over a running level from which the store can be opened; closing the store then
 * leaves the banner where this scene put it.
 */
public class ShopParentScene extends Scene {
    /**
     * Nothing in this class assigns these fields. They stay null, or 0 for currentLevel, until
     * code outside sets them.
     */
    public ResourcesManager resourcesManager;
    public int currentLevel;
    public Music music;
    public VertexBufferObjectManager vbom;
    public Engine engine;
    public GameScene gameScene;
    public BoundCamera camera;
}
