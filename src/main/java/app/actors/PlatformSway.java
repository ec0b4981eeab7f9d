package app.actors;

import com.badlogic.gdx.math.Vector2;

/**
 * Update handler for {@link FallingHazard}: sways the body back and forth over a 600 unit span left of its start.
 */
public final class PlatformSway implements a4.c_2 {
    public final FallingHazard target;
    public final float speed;

    public PlatformSway(FallingHazard target, float speed) {
        this.target = target;
        this.speed = speed;
    }

    @Override
    public void b(float delta) {
        // Both bounds are read from target's n and startX on every frame, so moving startX shifts
        // the whole span; between the bounds the velocity is left unchanged.
        float n = target.n;
        if (n <= target.startX - 600f) {
            // At or past the left bound, speed is negated; with the negative speed passed by
            // FallingHazard this turns the body back to the right.
            target.body.setLinearVelocity(new Vector2(-speed, 0f));
        } else if (n >= target.startX) {
            target.body.setLinearVelocity(new Vector2(speed, 0f));
        }
    }
}
