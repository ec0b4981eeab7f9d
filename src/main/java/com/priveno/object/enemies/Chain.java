/*
 * Defines a sprite-only hazard with no physics body that starts rotating forever once the camera
 * centre comes within 704 pixels, and calls collided every frame so subclasses can test hits.
 */
package com.priveno.object.enemies;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Chain extends Sprite {
    private boolean startedMovement = false;
    private BoundCamera camera;
    boolean direction;

    public Chain(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, BoundCamera camera, boolean direction) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.setCullingEnabled(true);
        this.direction = direction;
        this.camera = camera;
        // Shifts y by half the height so pY ends up at the sprite's vertical middle.
        setY(pY - getHeight() / 2.0f);
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!startedMovement) {
            // True whenever the sprite is less than 704 pixels right of the camera centre,
            // including when already left of it; startedMovement makes the setup run once.
            if (getX() - this.camera.getCenterX() < 704) {
                startedMovement = true;
                setRotationCenterY(1);
                Random random = new Random();
                int dir = 1;
                if (direction) {
                    // randomly pick the swing direction
                    if (random.nextInt(2) == 1)
                        dir = -1;
                }
                // In random mode each step is 12 to 19 degrees (nextInt(8) gives 0 to 7) with a
                // random sign; otherwise a fixed 11 degrees. Each step takes 0.2 s, loops, and
                // adds the current rotation into its amount.
                if (direction)
                    registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.2f, getRotation() + (random.nextInt(8) + 12) * dir)));
                else
                    registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.2f, getRotation() + 11 * dir)));
            }
        }
        // Runs every frame, both before and after movement starts.
        collided();
    }

    public abstract void collided();
}
