// Stand-in for AndEngine (entity.scene.CameraScene): a scene laid out in camera coordinates (0..camera width, 0..camera height);
// a touch in scene coordinates is moved into them before it is handled.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
    protected Camera mCamera;

    public CameraScene() {
        this(null);
    }

    public CameraScene(final Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setCamera(final Camera pCamera) {
        mCamera = pCamera;
    }

    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        // With no camera the touch goes on here; AndEngine's CameraScene returns false.
        if (mCamera == null) {
            return super.onSceneTouchEvent(pSceneTouchEvent);
        }
        final float offsetX = mCamera.getXMin();
        final float offsetY = mCamera.getYMin();
        pSceneTouchEvent.offset(-offsetX, -offsetY);
        try {
            return super.onSceneTouchEvent(pSceneTouchEvent);
        } finally {
            pSceneTouchEvent.offset(offsetX, offsetY);
        }
    }
}
