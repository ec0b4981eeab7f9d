// Stand-in for AndEngine (engine.camera.hud.HUD): a camera scene shown over the scene; Camera.setHUD gives it its camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
    public HUD() {
        setBackgroundEnabled(false);
    }
}
