/*
 * Builds a hazard backed by a dynamic Box2D body. The body is tagged, disabled and linked to its
 * actor before the physics world ever steps it.
 */
package app.game2;

import app.context.ProgressHost;
import app.game.actions.MovingHazard;
import app.graphics.AnimatedGraphic;
import app.physics.BodyFactory;
import app.physics.BodyLink;
import app.physics.PhysicsWorld;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class Bullet extends MovingHazard {
    
    public final LevelScreen level;
    
    public Bullet(
        LevelScreen level,
        AnimatedGraphic texture,
        ProgressHost host, PhysicsWorld physicsWorld,
        FixtureDef fixture
    ) {
        super(100.0F, 100.0F, texture, host);
        this.level = level;
        
        enabled = true;
        respawnable = true;
        stopped = false;
        physicsBody = BodyFactory.createBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, fixture);
        // The string tag lets code that holds only the body, and not the actor, recognise it as
        // this kind of object.
        physicsBody.setUserData("bullet");
        // An inactive Box2D body takes no part in simulation or contacts, so the bullet stays
        // inert until something turns the body on.
        physicsBody.setActive(false);
        // Pairs the actor with its body and registers the pair with the world.
        BodyLink link = new BodyLink(this, physicsBody, true, false);
        physicsWorld.add(link);
    }
}
