package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.StoreScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * "Shop now" button of the sale popup: opens the store over the popup.
 */
public final class ShopNowButton extends Sprite {
   public final PopupSaleWindow owner;
   public final ResourcesManager game;
   public final VertexBufferObjectManager target;

   public ShopNowButton(PopupSaleWindow owner, float cx, float cy, ITextureRegion texture, VertexBufferObjectManager host, ResourcesManager game, VertexBufferObjectManager callback) {
      super(cx, cy, texture, host);
      this.owner = owner;
      this.game = game;
      this.target = callback;
   }

   @Override
   public boolean onAreaTouched(TouchEvent input, float px, float py) {
      ResourcesManager game = this.game;
      // Only the release opens the store; a down only plays the press sound.
      if (input.isActionUp()) {
         game.activity.logFirebaseOnClickButton("POPUP_SALE", "STORE_BUTTON");
         game.unLoadPopupSaleGraphics();
         // Store textures must be loaded before StoreScene is built, and only after the
         // popup pages are freed.
         game.loadStoreGraphics();
         game.activity.showBanner();
         // target is the buffer manager handed to the constructor, not this sprite's own host.
         StoreScene store = new StoreScene(
            game.camera, game, target, this.owner, game.engine, false, 0, null, false, true
         );
         // The main menu scene receives the store's listener events. The store is modal for
         // updates and touches but not for drawing, so the popup stays visible behind it and stops
         // reacting.
         store.setStoreSceneListener(game.mainMenuScene);
         // The store is the popup's child scene, so closing the store returns to the popup and
         // the main menu then takes the menu back.
         owner.setChildScene(store, false, true, true);
      } else if (input.isActionDown()) {
         Sound sound = ResourcesManager.getInstance().bubble_sound;
         if (sound != null) {
            sound.play();
         }
      }

      return true;
   }
}
