// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): a rigid body, wrapping a jbox2d body. Positions are in meters.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

import java.util.ArrayList;

public class Body {
    private final World world;
    final org.jbox2d.dynamics.Body body;
    private final ArrayList<Fixture> fixtures = new ArrayList<Fixture>();
    private Object userData;

    /** addr is the id under which World.createBody holds the new jbox2d body. */
    protected Body(World world, long addr) {
        this.world = world;
        this.body = world.takeNewBody(addr);
        body.setUserData(this);
    }

    public Fixture createFixture(FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef fd = new org.jbox2d.dynamics.FixtureDef();
        fd.shape = def.shape.shape;
        fd.friction = def.friction;
        fd.restitution = def.restitution;
        fd.density = def.density;
        fd.isSensor = def.isSensor;
        fd.filter.categoryBits = def.filter.categoryBits & 0xFFFF;
        fd.filter.maskBits = def.filter.maskBits & 0xFFFF;
        fd.filter.groupIndex = def.filter.groupIndex;
        Fixture fixture = new Fixture(this, body.createFixture(fd));
        fixtures.add(fixture);
        return fixture;
    }

    /**
     * Waits while the world is locked, though the fixture leaves the list at once.
     */
    public void destroyFixture(final Fixture fixture) {
        fixtures.remove(fixture);
        world.whenUnlocked(new Runnable() {
            public void run() {
                body.destroyFixture(fixture.fixture);
            }
        });
    }

    public void setTransform(Vector2 position, float angle) {
        setTransform(position.x, position.y, angle);
    }

    /**
     * Deferred while the world is locked rather than dropped, as native Box2D would drop it.
     */
    public void setTransform(final float x, final float y, final float angle) {
        world.whenUnlocked(new Runnable() {
            public void run() {
                body.setTransform(new Vec2(x, y), angle);
            }
        });
    }

    /**
     * Returns a new Vector2 on each call, whereas libGDX refills one kept Vector2, so a result
     * held from libGDX changes with the body.
     */
    public Vector2 getPosition() {
        Vec2 p = body.getPosition();
        return new Vector2(p.x, p.y);
    }

    public float getAngle() {
        return body.getAngle();
    }

    /**
     * A new Vector2 on each call, where libGDX reuses one.
     */
    public Vector2 getWorldCenter() {
        Vec2 p = body.getWorldCenter();
        return new Vector2(p.x, p.y);
    }

    public Vector2 getLocalPoint(Vector2 worldPoint) {
        Vec2 p = body.getLocalPoint(new Vec2(worldPoint.x, worldPoint.y));
        return new Vector2(p.x, p.y);
    }

    public void setLinearVelocity(Vector2 v) {
        setLinearVelocity(v.x, v.y);
    }

    public void setLinearVelocity(float vX, float vY) {
        body.setLinearVelocity(new Vec2(vX, vY));
    }

    /**
     * A fresh Vector2 on each call, where libGDX reuses one.
     */
    public Vector2 getLinearVelocity() {
        Vec2 v = body.getLinearVelocity();
        return new Vector2(v.x, v.y);
    }

    public void setAngularVelocity(float omega) {
        body.setAngularVelocity(omega);
    }

    public void setLinearDamping(float linearDamping) {
        body.setLinearDamping(linearDamping);
    }

    public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
        body.applyLinearImpulse(new Vec2(impulse.x, impulse.y), new Vec2(point.x, point.y));
    }

    /**
     * Also deferred while the world is locked.
     */
    public void setType(final BodyDef.BodyType type) {
        world.whenUnlocked(new Runnable() {
            public void run() {
                body.setType(World.toJBox2D(type));
            }
        });
    }

    public BodyDef.BodyType getType() {
        switch (body.getType()) {
            case STATIC:
                return BodyDef.BodyType.StaticBody;
            case KINEMATIC:
                return BodyDef.BodyType.KinematicBody;
            default:
                return BodyDef.BodyType.DynamicBody;
        }
    }

    public void setBullet(boolean flag) {
        body.setBullet(flag);
    }

    public void setActive(final boolean flag) {
        world.whenUnlocked(new Runnable() {
            public void run() {
                body.setActive(flag);
            }
        });
    }

    public boolean isActive() {
        return body.isActive();
    }

    public void setFixedRotation(boolean flag) {
        body.setFixedRotation(flag);
    }

    public ArrayList<Fixture> getFixtureList() {
        return fixtures;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }
}
