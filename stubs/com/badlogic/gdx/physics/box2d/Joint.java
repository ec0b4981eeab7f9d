// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): a joint made by World.createJoint, wrapping a jbox2d joint.
package com.badlogic.gdx.physics.box2d;

public class Joint {
    final org.jbox2d.dynamics.joints.Joint joint;

    Joint(org.jbox2d.dynamics.joints.Joint joint) {
        this.joint = joint;
    }
}
