/*
 * Timer callback that, when it fires, unregisters its own handler from the engine. It then builds
 * a DeclineButton 400 units below the popup's centre using the sale font, attaches it to the
 * popup's rect and registers it as a touch area of the popup.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Two seconds after the sale popup opens, adds its "No, Thank!" button.
 */
public final class SaleTimerCallback implements ITimerCallback {
    final PopupSaleWindow popup;
    final ResourcesManager resourcesManager;
    final VertexBufferObjectManager vbom;
    final Scene scene;

    public SaleTimerCallback(PopupSaleWindow popup, ResourcesManager resourcesManager, VertexBufferObjectManager vbom, Scene scene) {
        this.popup = popup;
        this.resourcesManager = resourcesManager;
        this.vbom = vbom;
        this.scene = scene;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
        DeclineButton noThanks = new DeclineButton(this, popup.centerX, popup.centerY - 400,
                resourcesManager.fontRegularSaleMain, vbom);
        popup.rect.attachChild(noThanks);
        // Attaching only draws the button; registering it lets the popup pass touches to it.
        popup.registerTouchArea(noThanks);
    }
}
