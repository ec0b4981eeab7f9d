// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): the manifold passed to ContactListener.preSolve, wrapping jbox2d's.
package com.badlogic.gdx.physics.box2d;

public class Manifold {
    org.jbox2d.collision.Manifold manifold;
}
