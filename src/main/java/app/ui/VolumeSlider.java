/*
 * VolumeSlider is a volume slider: channel 0 controls sound effects and any other channel controls
 * music. input.a() starts a drag. While dragging, events with d == 2 move the slider to input.b -
 * 300, clamped to the scene's bounds, and set the live volume through the camera. Any other event
 * ends the drag and saves the volume to preferences. super.l runs after every branch.
 */
package app.ui;

import app.assets.GameAssets;

import android.content.SharedPreferences;

public final class VolumeSlider extends ImageButton2 {
   public final SettingsScene settings;
   public final GameAssets game;
   public final int channel;
   public boolean dragging;

   public VolumeSlider(SettingsScene settings, float cx, float cy, Texture2 texture, ProgressHost host, GameAssets game, int channel) {
      super(cx, cy, texture, host, 0);
      this.dragging = false;
      this.channel = channel;
      this.settings = settings;
      this.game = game;
   }

   @Override
   public boolean l(TouchEvent input, float px, float py) {
      switch (this.channel) {
         case 0:
            if (input.a()) {
               this.game.activity.logButtonClick("SETTING_OPTION", "SFX_BUTTON");
               this.dragging = true;
            } else if (input.d == 2) {
               if (this.dragging) {
                  float pos = this.n;
                  SettingsScene scene = this.settings;
                  float cX = pos;
                  // The drag moves the slider only while this.n is already within
                  // sliderMin..sliderMax. Outside that range it has no effect.
                  if (pos >= scene.sliderMin) {
                     cX = scene.sliderMax;
                     if (pos <= cX) {
                        // For example, input.b 520 with bounds 100..500 gives 220. This is in
                        // range, so the volume becomes (220 - 100) / 400 = 0.3.
                        cX = input.b - 300.0F;
                        float mx = scene.sliderMin;
                        if (cX < mx) {
                           super.k(mx);
                        } else {
                           float max = scene.sliderMax;
                           if (cX > max) {
                              super.k(max);
                           } else {
                              super.k(cX);
                           }
                        }

                        // The volume is read back from this.n after super.k, so it reaches 1.0
                        // only when this.n is 400 above sliderMin.
                        GameAssets.instance.camera
                           .b()
                           .a((this.n - this.settings.sliderMin) / 400.0F);
                     }
                  }
               }
            } else {
               this.dragging = false;
               // commit writes the effects volume synchronously, while the music branch below uses
               // apply, which writes in the background.
               SharedPreferences.Editor editor = this.settings.storage.a.edit();
               editor.putFloat("sound_effects", (this.n - this.settings.sliderMin) / 400.0F).commit();
            }

            // This runs after the drag handling for every event type.
            super.l(input, px, py);
            break;
         default:
            if (input.a()) {
               this.game.activity.logButtonClick("SETTING_OPTION", "MFX_BUTTON");
               this.dragging = true;
            } else if (input.d == 2) {
               if (this.dragging) {
                  float pos = this.n;
                  SettingsScene scene = this.settings;
                  float cX = pos;
                  if (pos >= scene.sliderMin) {
                     cX = scene.sliderMax;
                     if (pos <= cX) {
                        cX = input.b - 300.0F;
                        float min = scene.sliderMin;
                        if (cX < min) {
                           super.k(min);
                        } else {
                           float max = scene.sliderMax;
                           if (cX > max) {
                              super.k(max);
                           } else {
                              super.k(cX);
                           }
                        }

                        // camera.a() is used here where the effects branch uses camera.b(), so
                        // each channel sets its own volume.
                        GameAssets.instance.camera
                           .a()
                           .a((this.n - this.settings.sliderMin) / 400.0F);
                     }
                  }
               }
            } else {
               this.dragging = false;
               SharedPreferences.Editor editor = this.settings.storage.a.edit();
               // The music volume is saved under "sound_music" with the same (n - sliderMin) / 400
               // formula.
               editor.putFloat("sound_music", (this.n - this.settings.sliderMin) / 400.0F).apply();
            }

            super.l(input, px, py);
      }

      return true;
   }
}
