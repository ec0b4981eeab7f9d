// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): joint definition base; World.createJoint hands it on to jbox2d.
package com.badlogic.gdx.physics.box2d;

public abstract class JointDef {
    public Body bodyA;
    public Body bodyB;
    public boolean collideConnected = false;
}
