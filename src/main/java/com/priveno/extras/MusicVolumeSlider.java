/*
 * Drags a knob along a track to set the engine's music master volume, and saves the level when the
 * finger lifts. A down touch logs a click and sets dragging. A move touch repositions the knob and
 * updates the volume at once, but only while dragging is set. Any other action clears dragging and
 * stores the value under sound_music in the settings screen's soundPrefUtil. xMin, xMax and
 * soundPrefUtil all come from the shared SettingAdjustScreen.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import android.content.SharedPreferences;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Music volume slider. Volume is (x - xMin) / 400, giving 0 to 1 over a 400-unit track.
 */
public final class MusicVolumeSlider extends ButtonSprite {
   public final SettingAdjustScreen settings;
   public final ResourcesManager game;
   public boolean dragging;

   public MusicVolumeSlider(SettingAdjustScreen settings, float cx, float cy, ITiledTextureRegion texture, VertexBufferObjectManager host, ResourcesManager game) {
      super(cx, cy, texture, host);
      this.dragging = false;
      this.settings = settings;
      this.game = game;
   }

   @Override
   public boolean onAreaTouched(TouchEvent input, float px, float py) {
      if (input.isActionDown()) {
         this.game.activity.logFirebaseOnClickButton("SETTING_OPTION", "MFX_BUTTON");
         this.dragging = true;
      } else if (input.isActionMove()) {
         if (this.dragging) {
            float pos = this.getX();
            float cX = pos;
            // The knob only moves while its current x is inside [xMin, xMax].
            if (pos >= settings.xMin) {
               cX = settings.xMax;
               if (pos <= cX) {
                  // The candidate x is the touch x less 300, then clamped into [xMin, xMax]; for
                  // example, a touch at 500 gives 200, which stands if it lies inside the range.
                  cX = input.getX() - 300.0F;
                  float mx = settings.xMin;
                  if (cX < mx) {
                     super.setX(mx);
                  } else {
                     float max = settings.xMax;
                     if (cX > max) {
                        super.setX(max);
                     } else {
                        super.setX(cX);
                     }
                  }

                  // The volume is read back from getX after clamping, so with xMin 100 a knob at
                  // 300 sets 0.5.
                  ResourcesManager.getInstance().engine
                     .getMusicManager()
                     .setMasterVolume((this.getX() - this.settings.xMin) / 400.0F);
               }
            }
         }
      } else {
         // On release the value is persisted. Effects use commit (synchronous), while music
         // uses apply.
         this.dragging = false;
         SharedPreferences.Editor editor = this.settings.soundPrefUtil.edit();
         editor.putFloat("sound_music", (this.getX() - this.settings.xMin) / 400.0F).apply();
      }

      // The base ButtonSprite still sees every event, so its pressed state follows the finger;
      // returning true claims the touch.
      super.onAreaTouched(input, px, py);

      return true;
   }
}
