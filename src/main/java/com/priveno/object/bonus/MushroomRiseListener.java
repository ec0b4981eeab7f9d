/*
 * Modifier listener for a Mushroom: the physics world and fixture definition are held from
 * construction until the attached modifier ends, then used to build the mushroom's dynamic box
 * body and link it to the sprite.
 */
package com.priveno.object.bonus;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.modifier.IModifier;

// once the mushroom has risen out of the block it gets its body and starts walking
public final class MushroomRiseListener implements IEntityModifierListener {
    private final Mushroom mushroom;
    private final PhysicsWorld physicsWorld;
    private final FixtureDef fixtureDef;

    public MushroomRiseListener(Mushroom mushroom, PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        this.mushroom = mushroom;
        this.physicsWorld = physicsWorld;
        this.fixtureDef = fixtureDef;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // The box is built from the sprite's current position and size, so the body starts where
        // the modifier left the sprite.
        mushroom.body = PhysicsFactory.createBoxBody(physicsWorld, mushroom, BodyDef.BodyType.DynamicBody, fixtureDef);
        mushroom.body.setUserData("mushroom");
        mushroom.body.setFixedRotation(true);
        // The connector copies only the body's position to the sprite, not its rotation; fixed
        // rotation above keeps the body upright anyway.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(mushroom, mushroom.body, true, false));
        // Horizontal speed comes from the mushroom's velocity field; canCollide is set last, once
        // the body exists.
        mushroom.body.setLinearVelocity(mushroom.velocity, 0);
        mushroom.canCollide = true;
    }
}
