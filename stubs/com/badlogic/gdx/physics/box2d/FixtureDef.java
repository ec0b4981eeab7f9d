// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): fixture definition, handed on to jbox2d's FixtureDef by Body.createFixture.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public Shape shape;
    public float friction = 0.2f;
    public float restitution = 0;
    public float density = 0;
    public boolean isSensor = false;
    public final Filter filter = new Filter();
}
