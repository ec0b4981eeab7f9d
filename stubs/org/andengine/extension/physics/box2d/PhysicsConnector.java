// Stand-in for AndEngine's Box2D extension (PhysicsConnector): each update, carries its body's position and angle to its entity
// (anchor-centre: the entity's x/y is its centre). The simulation itself runs in jbox2d, under the libGDX Box2D stand-in.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler, PhysicsConstants {
    protected final IEntity mEntity;
    protected final Body mBody;
    protected final boolean mUpdatePosition;
    protected final boolean mUpdateRotation;

    public PhysicsConnector(final IEntity pEntity, final Body pBody) {
        this(pEntity, pBody, true, true);
    }

    public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        mEntity = pEntity;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mUpdatePosition) {
            final Vector2 position = mBody.getPosition();
            mEntity.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT, position.y * PIXEL_TO_METER_RATIO_DEFAULT);
        }
        if (mUpdateRotation) {
            mEntity.setRotation((float) -Math.toDegrees(mBody.getAngle()));
        }
    }

    @Override
    public void reset() {
    }
}
