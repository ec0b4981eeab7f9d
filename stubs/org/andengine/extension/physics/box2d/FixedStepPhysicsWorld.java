// Stand-in for AndEngine's Box2D extension (FixedStepPhysicsWorld): a PhysicsWorld that steps the world in
// fixed steps, as many as the elapsed time holds (the rest is carried to the next update).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float mTimeStep;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        mTimeStep = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        // Unlike AndEngine, which waits for a full step, this steps at 99.9% of one.
        mSecondsElapsedAccumulator += pSecondsElapsed;
        // A small tolerance so that an update of exactly one step's length is not lost to float rounding.
        while (mSecondsElapsedAccumulator >= mTimeStep * 0.999f) {
            mWorld.step(mTimeStep, mVelocityIterations, mPositionIterations);
            mSecondsElapsedAccumulator -= mTimeStep;
        }
        mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
    }

    @Override
    public void reset() {
        super.reset();
        mSecondsElapsedAccumulator = 0;
    }
}
