/*
 * ProfileButton is an image button for the profile board. Kind 0 logs the leaderboard button, and
 * any other kind logs the achievements button. Both kinds play the h2 sound when input.a() holds
 * instead of input.b().
 */
package app.ui;

import app.assets.GameAssets;
import app.physics.dispatch.Sound;

public final class ProfileButton extends ImageButton2 {
   public final ProfileScene profile;
   public final GameAssets game;
   public final int kind;

   public ProfileButton(ProfileScene profile, float cx, float cy, Texture2 texture, ProgressHost host, GameAssets game, int kind) {
      super(cx, cy, texture, host, 0);
      this.kind = kind;
      this.profile = profile;
      this.game = game;
   }

   @Override
   public boolean l(TouchEvent input, float px, float py) {
      // Unlike MenuButton, neither branch calls super.l, so the base button's own touch handling
      // never runs.
      switch (this.kind) {
         case 0:
            if (input.b()) {
               this.game.activity.logButtonClick("PROFILE_BOARD", "LEADER_BOARD_BUTTON");
            } else if (input.a()) {
               Sound sound = GameAssets.instance.h2;
               if (sound != null) {
                  sound.h();
               }
            }
            break;
         default:
            if (input.b()) {
               this.game.activity.logButtonClick("PROFILE_BOARD", "ACHIEVE_BUTTON");
            } else if (input.a()) {
               Sound sound = GameAssets.instance.h2;
               if (sound != null) {
                  sound.h();
               }
            }
      }

      // Returning true reports every event as handled.
      return true;
   }
}
