package com.priveno.extras;

import com.priveno.jungleboyadventure.PauseCallbacks;
import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * OK button of the settings screen: after an interstitial, hands the menu back to the scene.
 */
public final class SettingsOkButton extends ButtonSprite implements PauseCallbacks {
   public final SettingAdjustScreen owner;
   public final ResourcesManager game;
   public final Scene target;

   public SettingsOkButton(SettingAdjustScreen owner, float cx, float cy, ITiledTextureRegion texture, VertexBufferObjectManager host, ResourcesManager game, Scene screen) {
      super(cx, cy, texture, host);
      this.owner = owner;
      this.game = game;
      this.target = screen;
   }

   @Override
   public boolean onAreaTouched(TouchEvent input, float px, float py) {
      ResourcesManager game = this.game;
      // Called first, so the button's pressed state updates on every event.
      super.onAreaTouched(input, px, py);
      if (input.isActionUp()) {
         game.activity.logFirebaseOnClickButton("SETTING_OPTION", "SELECT_BUTTON");
         // Queued on the update thread, which owns the scene graph.
         game.engine.runOnUpdateThread(() -> {
            // The interstitial is shown only on the first press; the flag blocks repeats.
            if (!owner.isExiting) {
               // This button is the pause callback, and either callback restores the settings
               // menu.
               game.activity.showInterstitial(this, "X_SETTING");
               owner.isExiting = true;
            }
         });
      } else if (input.isActionDown()) {
         // The press sound plays only if it has been loaded.
         Sound sound = ResourcesManager.getInstance().bubble_sound;
         if (sound != null) {
            sound.play();
         }
      }

      return true;
   }

   @Override
   public void onResumeRequested() {
      // With all flags false, the parent scene keeps drawing, updating and taking touches under
      // the menu.
      target.setChildScene(owner.all, false, false, false);
   }

   @Override
   public void onPauseRequested() {
      // Same as resume, so either callback puts owner.all back as the child scene.
      target.setChildScene(owner.all, false, false, false);
   }
}
