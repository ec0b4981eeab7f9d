// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): the impulse passed to ContactListener.postSolve, wrapping jbox2d's.
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
    org.jbox2d.callbacks.ContactImpulse impulse;
}
