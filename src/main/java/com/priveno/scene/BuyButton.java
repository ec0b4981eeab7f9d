/*
 * Handles a store item button through a press-then-release cycle: a touch down shows the pressed
 * tile, and only a release while the button is still armed acts on the item at itemIndex. The
 * item's entry in the store's SKUS array picks the action. It opens a rewarded video, starts an
 * in-app purchase, or, when the entry is null, makes a coin purchase that charges coinsPrice and
 * records it in the preferences.
 */
package com.priveno.scene;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Store item button: buys an item with coins, starts an in-app purchase
 * or opens a rewarded video.
 */
public final class BuyButton extends TiledSprite {

    public final StoreScene store;
    public final SharedPreferences preferences;
    public final int itemIndex;
    /**
     * Set on touch down and checked on release, so a release that did not start on this button
     * does nothing.
     */
    public boolean pressed = false;

    public BuyButton(StoreScene store,
                           float x, float y, ITiledTextureRegion texture,
                           VertexBufferObjectManager assetManager, int itemIndex,
                           SharedPreferences preferences) {
        super(x, y, texture, assetManager);
        this.store = store;
        this.itemIndex = itemIndex;
        this.preferences = preferences;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        String[] productIds = store.SKUS;
        ResourcesManager assets = store.resourcesManager;

        // Press arms the button.
        if (event.isActionDown()) {
            pressed = true;
            setCurrentTileIndex(1);

        } else if (event.isActionUp() && pressed) {
            // Disarming before acting means a second release event in the same press cannot buy
            // twice.
            pressed = false;
            setCurrentTileIndex(0);
            if (assets.bubble_sound != null) assets.bubble_sound.play();

            String productId = productIds[itemIndex];
            // A non-null product id means an in-app or video item; null means a coin-priced item
            // from coinsPrice.
            if (productId != null) {
                if (productId.equals("WATCH_VIDEO_REWARDED")) {
                    assets.activity.showRewardedAd(store, "STORE_SCREEN");
                } else {
                    assets.activity.purchase(productIds[itemIndex]);
                }
            } else {
                int cost = store.coinsPrice[itemIndex];
                // Coins are spent only when they cover the cost. With 120 coins and a cost of 100,
                // 20 are left; with 80 coins nothing changes and the not-enough message is shown.
                if (store.coins >= cost) {
                    store.coins -= cost;
                    // The new balance is saved under coinsCollectedGP and shown in the coins
                    // label. The item's purchased flag is stored under its sharedPrefsSuccess key.
                    store.playGamesPrefUtil
                            .edit().putInt("coinsCollectedGP", store.coins).apply();
                    store.coinsTxt.setText(store.act.getString(R.string.coins)
                            + " " + store.coins);
                    preferences.edit().putBoolean(store.sharedPrefsSuccess[itemIndex], true).apply();
                    assets.activity.showToastMessage(
                            store.act.getString(R.string.message_purchased), Toast.LENGTH_LONG);
                } else {
                    assets.activity.showToastMessage(
                            store.act.getString(R.string.message_not_enough), Toast.LENGTH_LONG);
                }
            }

        } else if (event.isActionCancel() || event.isActionOutside()) {
            // Cancel or outside only disarms the button and resets the tile, so nothing is bought.
            pressed = false;
            setCurrentTileIndex(0);
        }

        // The event is always taken.
        return true;
    }
}
