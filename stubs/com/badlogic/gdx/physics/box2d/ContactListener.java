// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): contact callbacks, called from World while jbox2d steps.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
    void beginContact(Contact contact);

    void endContact(Contact contact);

    void preSolve(Contact contact, Manifold oldManifold);

    void postSolve(Contact contact, ContactImpulse impulse);
}
