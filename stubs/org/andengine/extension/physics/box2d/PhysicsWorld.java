// Stand-in for AndEngine's Box2D extension (PhysicsWorld): an update handler of the scene that steps the
// libGDX Box2D stand-in's World (which hands on to jbox2d) by the elapsed seconds, then updates the connectors.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
    protected final World mWorld;
    protected int mVelocityIterations;
    protected int mPositionIterations;

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        mWorld = new World(pGravity, pAllowSleep);
        mVelocityIterations = pVelocityIterations;
        mPositionIterations = pPositionIterations;
    }

    public World getWorld() {
        return mWorld;
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.remove(pPhysicsConnector);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        // AndEngine's PhysicsWorld first runs the runnables queued with postRunnable and only then
        // steps the world; this stub has no such queue and steps at once.
        mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
        mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
    }

    @Override
    public void reset() {
        // Only the connectors are reset here, since this stub has no runnable queue for reset to
        // clear as AndEngine's does.
        mPhysicsConnectorManager.reset();
    }

    public Body createBody(final BodyDef pDef) {
        return mWorld.createBody(pDef);
    }

    public void destroyBody(final Body pBody) {
        mWorld.destroyBody(pBody);
    }

    public Joint createJoint(final JointDef pDef) {
        return mWorld.createJoint(pDef);
    }

    public void setContactListener(final ContactListener pListener) {
        mWorld.setContactListener(pListener);
    }

    public void clearForces() {
        mWorld.clearForces();
    }

    public java.util.Iterator<Body> getBodies() {
        return mWorld.getBodies();
    }

    public void clearPhysicsConnectors() {
        mPhysicsConnectorManager.clear();
    }

    public void dispose() {
        mWorld.dispose();
    }
}
