// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): revolute joint definition; World.createJoint hands it on to jbox2d's RevoluteJointDef.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class RevoluteJointDef extends JointDef {
    public final Vector2 localAnchorA = new Vector2();
    public final Vector2 localAnchorB = new Vector2();
    public float referenceAngle = 0;
    public boolean enableLimit = false;
    public float lowerAngle = 0;
    public float upperAngle = 0;
    public boolean enableMotor = false;
    public float motorSpeed = 0;
    public float maxMotorTorque = 0;

    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        localAnchorA.set(bodyA.getLocalPoint(anchor));
        localAnchorB.set(bodyB.getLocalPoint(anchor));
        referenceAngle = bodyB.getAngle() - bodyA.getAngle();
    }
}
