/*
 * DeclineButton is the "No, Thank!" label on a dialog. When input.b() holds, it releases the game
 * page and the three font pages, calls activity.y(), and has the gameplay scene in dialog.e call
 * l0 with the level scene's board. When input.a() holds instead, it plays the shared h2 sound if
 * that sound is present.
 */
package app.ui;

import app.game2.GameplayScene;
import app.assets.GameAssets;
import app.physics.dispatch.Sound;

public final class DeclineButton extends Label2 {
   public final com.google.firebase.messaging.r_2 dialog;

   public DeclineButton(com.google.firebase.messaging.r_2 dialog, float cx, float cy, GameFont font, ProgressHost context) {
      super(cx, cy, font, "No, Thank!", context);
      this.dialog = dialog;
   }

   @Override
   public boolean l(TouchEvent input, float px, float py) {
      // dialog.c must be a GameAssets, dialog.e a GameplayScene and dialog.f a LevelScene, or
      // these casts throw ClassCastException.
      GameAssets game = (GameAssets)this.dialog.c;
      if (input.b()) {
         GameAssets.unloadPage(game.gamePageN);
         GameAssets.releaseFontPage(game.fontPageSmall, game.z);
         GameAssets.releaseFontPage(game.fontPageLarge, game.fontMenuSmall);
         GameAssets.releaseFontPage(game.fontPageStore, null);
         game.activity.y();
         ((GameplayScene)this.dialog.e).l0(((LevelScene)this.dialog.f).board, false, false);
      } else if (input.a()) {
         Sound sound = GameAssets.instance.h2;
         if (sound != null) {
            sound.h();
         }
      }

      // Returning true for every event means the event counts as handled.
      return true;
   }
}
