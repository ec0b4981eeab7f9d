// Stand-in for AndEngine's Box2D extension (PhysicsConnectorManager): the connectors of a PhysicsWorld.
package org.andengine.extension.physics.box2d;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (int i = size() - 1; i >= 0; i--) {
            if (i < size()) {
                get(i).onUpdate(pSecondsElapsed);
            }
        }
    }

    @Override
    public void reset() {
        for (int i = size() - 1; i >= 0; i--) {
            get(i).reset();
        }
    }
}
