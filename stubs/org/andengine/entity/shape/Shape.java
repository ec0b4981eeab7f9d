// Stand-in for AndEngine (entity.shape.Shape): an entity with a size that is culled when it lies outside the camera.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity {
    protected final VertexBufferObjectManager mVertexBufferObjectManager;

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    @Override
    public boolean isCulled(final Camera pCamera) {
        final float[] bounds = getSceneBounds();
        return bounds[2] < pCamera.getXMin() || bounds[0] > pCamera.getXMax()
                || bounds[3] < pCamera.getYMin() || bounds[1] > pCamera.getYMax();
    }
}
