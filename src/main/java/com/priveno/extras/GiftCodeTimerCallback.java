/*
 * Runs once for the gift-code popup when its timer fires. It unregisters its own handler from the
 * engine and adds the popup's coins and bombs to the stored totals. It then frees the gift-code
 * graphics, puts the popup's menu scene back on the scene and refreshes the main menu coin
 * display.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

import util.PlayGamesPrefUtil;

/**
 * Three seconds after the gift-code popup opens: credits its coins and bombs, frees its graphics
 * and hands the menu back to the scene.
 */
public final class GiftCodeTimerCallback implements ITimerCallback {
    final int kind;
    final PopupGiftCodeWindow popup;
    final ResourcesManager resourcesManager;
    final Scene scene;

    public GiftCodeTimerCallback(int kind, PopupGiftCodeWindow popup, ResourcesManager resourcesManager, Scene scene) {
        this.kind = kind;
        this.popup = popup;
        this.resourcesManager = resourcesManager;
        this.scene = scene;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // Unregistering first keeps the callback from firing again if the handler resets itself.
        resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
        PlayGamesPrefUtil wallet = PlayGamesPrefUtil.getInstance(resourcesManager.activity);
        // Each total is read, increased and written back in one editor: 100 stored coins plus a
        // popup worth 50 becomes 150, and a missing key starts at 0.
        wallet.edit().putInt("coinsCollectedGP", wallet.getInt("coinsCollectedGP", 0) + popup.coins)
                .putInt("bombBonus", wallet.getInt("bombBonus", 0) + popup.bomb)
                .apply();
        resourcesManager.unLoadGiftCodeGraphics();
        scene.setChildScene(popup.menuScene, false, false, false);
        // The display refreshes last, after the new totals have been applied.
        resourcesManager.mainMenuScene.updateCoinDisplay();
    }
}
