/*
 * A hazard sprite with no physics body, drawn 150 px above its given y. Once the game has started
 * and the sprite is less than 1200 px to the right of the camera centre, it starts animating. It
 * then registers a FireballStartCallback after a random delay taken from the shared generator,
 * which staggers fireballs. Subclasses check for hits in Collided, which runs every frame.
 */
package com.priveno.object.enemies;

import com.priveno.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Fireball extends AnimatedSprite {

    private BoundCamera camera;
    private boolean startedMovement;
    Random rand;
    private boolean animationActive = false;
    private boolean musicPlayed = false;


    public Fireball(float pX, float pY, ITiledTextureRegion pITextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, BoundCamera camera) {
        super(pX, pY, pITextureRegion, pVertexBufferObjectManager);

        setCullingEnabled(true);
        setScale(1.1f);

        this.camera = camera;
        setY(pY - 150f);
        startedMovement = false;

        rand = new Random();
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (ResourcesManager.getInstance().gameScene.gameStarted && !startedMovement && (getX() - camera.getCenterX()) < 1200f) {
            animate(100);
            // Set at once so the delay timer is registered only once.
            startedMovement = true;
            float startDelay = ResourcesManager.getInstance().random.nextFloat();
            registerUpdateHandler(new TimerHandler(startDelay, new FireballStartCallback(this)));
        }
        Collided();
    }

    public abstract void Collided();
}
