/*
 * Handles touches on a tiled sprite for the profile board's achievements action. A press plays the
 * shared bubble sound, and a release logs the click under PROFILE_BOARD and asks the activity to
 * show achievements. No pressed flag is kept, so a release alone triggers the action.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Achievements button of the profile board: logs the click and opens the Play Games achievements.
 */
public final class AchievementsButton extends TiledSprite {
   public final ProfileBoardScene profile;
   public final ResourcesManager game;

   public AchievementsButton(ProfileBoardScene profile, float cx, float cy, ITiledTextureRegion texture, VertexBufferObjectManager host, ResourcesManager game) {
      super(cx, cy, texture, host);
      this.profile = profile;
      this.game = game;
   }

   @Override
   public boolean onAreaTouched(TouchEvent input, float px, float py) {
      if (input.isActionUp()) {
         this.game.activity.logFirebaseOnClickButton("PROFILE_BOARD", "ACHIEVE_BUTTON");
         this.game.activity.showAchievements();
      } else if (input.isActionDown()) {
         // The sound comes from the singleton rather than the stored manager, and is skipped while
         // it is not loaded.
         Sound sound = ResourcesManager.getInstance().bubble_sound;
         if (sound != null) {
            sound.play();
         }
      }

      // Every action returns true, so each touch on this area counts as handled.
      return true;
   }
}
