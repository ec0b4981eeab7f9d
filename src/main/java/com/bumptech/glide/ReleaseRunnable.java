package com.bumptech.glide;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.Iterator;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Release runnable posted by ResourcesManager: kind 11 releases a physics world, kind 12 a scene.
 */
public final class ReleaseRunnable implements Runnable {
    private final int kind;
    private final Object owner;
    private final Object target;

    public ReleaseRunnable(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 11 expects a PhysicsWorld as target. Every other kind, 12 included, expects a
        // Scene, and another type fails at the cast.
        switch (kind) {
            case 11: {
                PhysicsWorld physicsWorld = (PhysicsWorld) target;
                final Iterator<Body> bodies = physicsWorld.getBodies();
                // Each body is destroyed on its own, so one failure does not stop the rest. The
                // world is disposed only after its bodies, forces and connectors are cleared.
                while (bodies.hasNext()) {
                    final Body next = bodies.next();
                    try {
                        physicsWorld.destroyBody(next);
                    } catch (final Exception ignored) {
                    }
                }
                // Forces, connectors and world state are cleared before dispose(), because the
                // world must not be used after it is disposed.
                physicsWorld.clearForces();
                physicsWorld.clearPhysicsConnectors();
                physicsWorld.reset();
                physicsWorld.dispose();
                // System.gc() only asks for a collection, and the runtime may ignore it.
                System.gc();
                break;
            }
            default: {
                Scene scene = (Scene) target;
                // A failing child is skipped without stopping the rest.
                for (int i = 0; i < scene.getChildCount(); i++) {
                    try {
                        // Children are disposed in place. They are detached only after this loop,
                        // by detachChildren below.
                        IEntity child = scene.getChildByIndex(i);
                        child.clearEntityModifiers();
                        child.clearUpdateHandlers();
                        child.dispose();
                    } catch (Exception ignored) {
                    }
                }
                // Scene teardown runs even if child cleanup failed, but an exception here skips
                // every later step.
                try {
                    // Touch areas are cleared first, so no touch is sent to children that were
                    // already disposed.
                    scene.clearTouchAreas();
                    scene.detachChildren();
                    scene.clearEntityModifiers();
                    scene.clearUpdateHandlers();
                    scene.clearChildScene();
                    scene.dispose();
                    System.gc();
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }
}
