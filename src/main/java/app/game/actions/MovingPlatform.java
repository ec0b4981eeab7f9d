/*
 * Base class for a platform that creates and registers its own physics body, stays inert until
 * update sees the seaBackTexture flag and its x inside the activation window, and then starts
 * moving. On activation, direction 1 gets an upward velocity and direction 0 a rightward one, each
 * with a random speed. Every direction except 2 also gets a PlatformBehavior that reverses the
 * motion at the ends of the range. Subclasses add per-frame work through updateMotion, which runs
 * on every update whether or not the platform has activated.
 */
package app.game.actions;

import app.assets.GameAssets;
import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.screen.ScreenSize;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import java.util.Random;
import app.sprites.Pad;
import app.physics.BodyRegistration;
import app.physics.Physics;
import app.physics.PhysicsWorld;

// Base class for platforms that travel horizontally or vertically.
public abstract class MovingPlatform extends Pad {
    public final PlayerBase level;
    public final ScreenSize bounds;
    public final BodyDef.BodyType bodyType;
    /**
     * 1 means vertical, 0 means horizontal, and 2 activates the body without giving it velocity or
     * a behavior.
     */
    public final int direction;
    public final Body body;
    public boolean activated;
    public boolean moving;
    public final float originX;
    public final float originY;
    public float speed;
    /**
     * Travel distance in sprite units, equal to rangeTiles*32, measured from the origin.
     */
    public final float range;
    /**
     * Starts at 1, meaning travelling away from the origin; PlatformBehavior switches it to -1 for
     * the return leg.
     */
    public int phase;

    public MovingPlatform(float x1, float y1, TextureSet texture,
                          ProgressHost world, PhysicsWorld physics,
                          BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                          ScreenSize bounds, int direction, PlayerBase level,
                          float rangeTiles) {
        super(x1, y1, texture, world);
        this.direction = direction;
        this.bounds = bounds;
        this.bodyType = bodyType;
        activated = false;
        moving = false;
        phase = 1;
        dead = false;
        originX = x1;
        originY = y1;
        // The body is registered with the physics world and tagged "ground" so it is handled like
        // other ground bodies.
        body = Physics.createBody(physics, this,
                bodyType, fixtureDef);
        bodyAttached = true;
        physics.register(new BodyRegistration(this, body, true, true));
        body.setUserData("ground");
        this.level = level;
        range = rangeTiles*32f;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(GameAssets.instance.seaBackTexture.enabled) {
            // The window bounds are exclusive, and activated makes this block run once.
            if(!activated && x-bounds.getLeftEdge()<704&&x-bounds.getLeftEdge()>-600) {
                activated = true;
                body.setType(bodyType);
                moving = true;
                // With any direction other than 0, 1 or 2, no velocity is set, but the behavior is
                // still added.
                if(direction!=2) {
                    // Speed is uniform in [6, 8). It is stored in speed so PlatformBehavior can
                    // reuse it when reversing.
                    float magnitude = new Random().nextFloat()*2.0f+6.0f;
                    speed = magnitude;
                    if(direction==1) {
                        body.setLinearVelocity(new Vector2(0f, magnitude));
                    }
                    else if(direction==0) {
                        body.setLinearVelocity(new Vector2(magnitude, 0f));
                    }
                    // Use the unified PlatformBehavior listener
                    addAction(new PlatformBehavior(this));
                }
            }
        }
        // Runs every frame, before and after activation.
        updateMotion();
    }

    // Implemented by subclasses; called at the end of every update.
    public abstract void updateMotion();
}
