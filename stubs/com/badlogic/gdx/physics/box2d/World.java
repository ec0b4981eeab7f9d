// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): the physics world, handing the simulation on to jbox2d.
// While jbox2d steps (inside contact callbacks) the world is locked; changes that it refuses then are
// made right after the step.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class World {
    static {
        // The native Box2D that libGDX carries is built without assertions.
        World.class.getClassLoader().setPackageAssertionStatus("org.jbox2d", false);
    }

    final org.jbox2d.dynamics.World world;
    private final HashMap<Long, org.jbox2d.dynamics.Body> newBodies = new HashMap<Long, org.jbox2d.dynamics.Body>();
    private long nextAddr = 1;
    private final ArrayList<Runnable> afterStep = new ArrayList<Runnable>();
    private final Contact contact = new Contact();
    private final Manifold manifold = new Manifold();
    private final ContactImpulse impulse = new ContactImpulse();
    private ContactListener contactListener;

    public World(Vector2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
        world.setAllowSleep(doSleep);
        world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
            public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
                if (contactListener != null) {
                    contact.contact = c;
                    contactListener.beginContact(contact);
                }
            }

            public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
                if (contactListener != null) {
                    contact.contact = c;
                    contactListener.endContact(contact);
                }
            }

            public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
                if (contactListener != null) {
                    contact.contact = c;
                    manifold.manifold = m;
                    contactListener.preSolve(contact, manifold);
                }
            }

            public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
                if (contactListener != null) {
                    contact.contact = c;
                    impulse.impulse = i;
                    contactListener.postSolve(contact, impulse);
                }
            }
        });
    }

    static BodyType toJBox2D(BodyDef.BodyType type) {
        switch (type) {
            case StaticBody:
                return BodyType.STATIC;
            case KinematicBody:
                return BodyType.KINEMATIC;
            default:
                return BodyType.DYNAMIC;
        }
    }

    org.jbox2d.dynamics.Body takeNewBody(long addr) {
        return newBodies.remove(addr);
    }

    /**
     * A locked world queues the change for step to run afterwards, whereas native Box2D built
     * without assertions ignores such a change.
     */
    void whenUnlocked(Runnable change) {
        if (world.isLocked()) {
            afterStep.add(change);
        } else {
            change.run();
        }
    }

    public void setContactListener(ContactListener listener) {
        contactListener = listener;
    }

    public Body createBody(BodyDef def) {
        org.jbox2d.dynamics.BodyDef bd = new org.jbox2d.dynamics.BodyDef();
        bd.type = toJBox2D(def.type);
        bd.position.set(def.position.x, def.position.y);
        bd.angle = def.angle;
        long addr = nextAddr++;
        newBodies.put(addr, world.createBody(bd));
        return new Body(this, addr);
    }

    public void destroyBody(final Body body) {
        whenUnlocked(new Runnable() {
            public void run() {
                world.destroyBody(body.body);
            }
        });
    }

    public Iterator<Body> getBodies() {
        ArrayList<Body> bodies = new ArrayList<Body>();
        for (org.jbox2d.dynamics.Body b = world.getBodyList(); b != null; b = b.getNext()) {
            bodies.add((Body) b.getUserData());
        }
        return bodies.iterator();
    }

    /**
     * Handles only revolute joints, because the cast below fails for any other definition, while
     * libGDX builds every joint type.
     */
    public Joint createJoint(JointDef def) {
        org.jbox2d.dynamics.joints.RevoluteJointDef jd = new org.jbox2d.dynamics.joints.RevoluteJointDef();
        RevoluteJointDef rd = (RevoluteJointDef) def;
        jd.bodyA = def.bodyA.body;
        jd.bodyB = def.bodyB.body;
        jd.collideConnected = def.collideConnected;
        jd.localAnchorA.set(rd.localAnchorA.x, rd.localAnchorA.y);
        jd.localAnchorB.set(rd.localAnchorB.x, rd.localAnchorB.y);
        jd.referenceAngle = rd.referenceAngle;
        jd.enableLimit = rd.enableLimit;
        jd.lowerAngle = rd.lowerAngle;
        jd.upperAngle = rd.upperAngle;
        jd.enableMotor = rd.enableMotor;
        jd.motorSpeed = rd.motorSpeed;
        jd.maxMotorTorque = rd.maxMotorTorque;
        return new Joint(world.createJoint(jd));
    }

    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
        // Runs the queued changes in the order they were queued, once the step has unlocked the
        // world.
        while (!afterStep.isEmpty()) {
            afterStep.remove(0).run();
        }
    }

    public void clearForces() {
        world.clearForces();
    }

    /**
     * Frees nothing, whereas libGDX frees the native world here.
     */
    public void dispose() {
    }
}
