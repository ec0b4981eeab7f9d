package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Update handler for {@link Bird}: sways the body back and forth over a 600 unit span left of its start.
 */
public final class BirdUpdateHandler implements IUpdateHandler {
    /**
     * speed is used as given at the right bound and negated at the left bound. Its sign decides
     * which way the bird heads after each bound.
     */
    public final Bird target;
    public final float speed;

    public BirdUpdateHandler(Bird target, float speed) {
        this.target = target;
        this.speed = speed;
    }

    @Override
    public void onUpdate(float delta) {
        // Both bounds are read from the bird's x and x_init on every frame; between the bounds
        // the velocity is left unchanged.
        float n = target.getX();
        if (n <= target.x_init - 600f) {
            // At or past the left bound, speed is negated; with the negative speed passed by
            // Bird this turns the body back to the right.
            target.body.setLinearVelocity(new Vector2(-speed, 0f));
        } else if (n >= target.x_init) {
            // At or right of x_init, the velocity is set to speed itself.
            target.body.setLinearVelocity(new Vector2(speed, 0f));
        }
    }

    @Override
    public void reset() {
    }
}
