/*
 * Closes the profile board by putting the owner's menu scene back as the target scene's child,
 * sometimes after an interstitial. A release logs the click and compares now with the stored last
 * pause-interstitial time. Past the remote interval, the button hands itself to showInterstitial
 * as the PauseCallbacks, and either callback later restores the menu. Within the interval, it
 * frees the option graphics and restores the menu at once.
 */
package com.priveno.extras;

import com.priveno.jungleboyadventure.PauseCallbacks;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Confirm button of the profile board: leaves the board and hands the menu back to the scene.
 */
public final class ConfirmButton extends ButtonSprite implements PauseCallbacks {
   public final ProfileBoardScene owner;
   public final ResourcesManager game;
   public final Scene target;

   public ConfirmButton(ProfileBoardScene owner, float cx, float cy, ITiledTextureRegion texture, VertexBufferObjectManager host, ResourcesManager game, Scene screen) {
      super(cx, cy, texture, host);
      this.owner = owner;
      this.game = game;
      this.target = screen;
   }

   @Override
   public boolean onAreaTouched(TouchEvent input, float px, float py) {
      ResourcesManager game = this.game;
      super.onAreaTouched(input, px, py);
      if (input.isActionUp()) {
         game.activity.logFirebaseOnClickButton("PROFILE_BOARD", "SELECT_LEVEL_BUTTON");
         long now = System.currentTimeMillis();
         // A missing key reads as 0, so the elapsed time becomes the whole current timestamp.
         long lastShown = game.activity.prefsHelper.getLong("last_pause_interstitial_show", 0L);
         // An interstitial is requested only if more than the remote pause ads interval has passed
         // since the last one; otherwise the board closes directly.
         if (now - lastShown > RemoteConfigManager.getLong(RemoteConfigManager.RC_PAUSE_ADS_INTERVAL) * 1000) {
            // With an interval of 60 the limit is 60000 ms: 45000 ms since the last ad skips it,
            // while 61000 ms requests one.
            game.activity.showInterstitial(this, "X_Leaderboard");
         } else {
            // Only this direct path unloads the option graphics; the callbacks below restore the
            // menu without doing so.
            game.unLoadOptionGraphics();
            target.setChildScene(owner.menuScene, false, false, false);
         }
      } else if (input.isActionDown()) {
         Sound sound = ResourcesManager.getInstance().bubble_sound;
         if (sound != null) {
            sound.play();
         }
      }

      return true;
   }

   @Override
   public void onResumeRequested() {
      Sound sound = ResourcesManager.getInstance().bubble_sound;
      if (sound != null) {
         sound.play();
      }
      target.setChildScene(owner.menuScene, false, false, false);
   }

   /**
    * Both callbacks end in the same menu restore; only the resume callback also plays the sound.
    */
   @Override
   public void onPauseRequested() {
      target.setChildScene(owner.menuScene, false, false, false);
   }
}
