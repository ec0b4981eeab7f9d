/*
 * A falling platform in a PlatformRing that jumps back to the top of the column once it drops
 * below y = -50, so the five platforms form an endless descending stack.
 */
package app.game.actions;

import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.screen.ScreenSize;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.physics.BodyRegistration;
import app.physics.Physics;
import app.physics.PhysicsWorld;

public final class WrappingPlatform extends TriggeredPlatform {
    public final PlatformRing owner;

    public WrappingPlatform(PlatformRing owner, float x1, float y1,
                            TextureSet textureSet, ProgressHost world,
                            PhysicsWorld physics, BodyDef.BodyType bodyType,
                            FixtureDef fixtureDef, ScreenSize boundary,
                            PlayerBase level) {
        super(x1, y1, textureSet, world);
        this.owner = owner;
        this.boundary = boundary;
        this.bodyType = bodyType;
        triggered = false;
        dead = false;
        body = Physics.createBody(physics, this, bodyType, fixtureDef);
        bodyAttached = true;
        physics.register(new BodyRegistration(this, body, true, true));
        body.setUserData("ground");
        this.level = level;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Only y is tested; x is kept, so the platform stays in its column.
        if(y<-50f) {
            Body body = this.body;
            float currentX = body.getPosition().x;
            // The platform is placed 250 sprite units above the current top, using the /32 body
            // scale, which keeps the ring's spacing. Becoming the new last means the next platform
            // that wraps stacks on this one.
            float topY = owner.last.body.getPosition().y+250f/32f;
            body.setTransform(currentX, topY, 0f);
            owner.last = this;
        }
    }
}
