/*
 * MenuButton is an image button whose action code selects one of three touch behaviours. Code 0
 * opens the store over a LevelScene. Code 1 either goes through activity.z with "X_Leaderboard" or
 * calls l0 directly, depending on how long ago the last pause interstitial was shown. Any other
 * code queues ActorHolder(this, 3) on the camera's task queue. Every branch first runs super.l,
 * and every branch plays the h2 sound when input.a() holds.
 */
package app.ui;

import app.assets.GameAssets;
import app.game2.GameplayScene;
import app.game2.ShopScreen;
import app.physics.dispatch.Sound;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;

import android.content.SharedPreferences;

public final class MenuButton extends ImageButton2 {
   public final GameScene owner;
   public final GameAssets game;
   public final int action;
   public final Object target;

   /**
    * This constructor always sets action 0. It is the only one that keeps a ProgressHost as the
    * target, which the store branch casts back.
    */
   public MenuButton(LevelScene owner, float cx, float cy, Texture texture, ProgressHost host, GameAssets game, ProgressHost callback) {
      super(cx, cy, texture, host);
      this.action = 0;
      this.owner = owner;
      this.game = game;
      this.target = callback;
   }

   /**
    * Here the int parameter becomes the action code, and the GameplayScene becomes the target.
    */
   public MenuButton(GameScene owner, float cx, float cy, Texture2 texture, ProgressHost host, GameAssets game, GameplayScene screen, int target) {
      super(cx, cy, texture, host, 0);
      this.action = target;
      this.owner = owner;
      this.game = game;
      this.target = screen;
   }

   @Override
   public boolean l(TouchEvent input, float px, float py) {
      int action = this.action;
      GameAssets game = this.game;
      Object target = this.target;
      switch (action) {
         case 0:
            super.l(input, px, py);
            if (input.b()) {
               game.activity.logButtonClick("POPUP_SALE", "STORE_BUTTON");
               // This release sequence matches the one in DeclineButton, and it runs before
               // loadStoreTextures and before the ShopScreen is built.
               GameAssets.unloadPage(game.gamePageN);
               GameAssets.releaseFontPage(game.fontPageSmall, game.z);
               GameAssets.releaseFontPage(game.fontPageLarge, game.fontMenuSmall);
               GameAssets.releaseFontPage(game.fontPageStore, null);
               game.loadStoreTextures();
               game.activity.y();
               ShopScreen store = new ShopScreen(
                  GameAssets.instance.levelData, game, (ProgressHost)target, game.viewport, false, 0, null, false
               );
               store.closeListener = game.viewport;
               // owner must be a LevelScene here. The store and the level scene are then linked
               // both ways, through store.Q and levelScene.R, and the scene's S and T are set.
               LevelScene levelScene = (LevelScene)this.owner;
               store.Q = levelScene;
               levelScene.R = store;
               levelScene.S = true;
               levelScene.T = true;
            } else if (input.a()) {
               Sound sound = GameAssets.instance.h2;
               if (sound != null) {
                  sound.h();
               }
            }
            break;
         case 1:
            super.l(input, px, py);
            if (input.b()) {
               game.activity.logButtonClick("PROFILE_BOARD", "SELECT_LEVEL_BUTTON");
               long now = System.currentTimeMillis();
               long lastShown = ((SharedPreferences)TaggedDispatcher.getInstance(game.activity).payload).getLong("last_pause_interstitial_show", 0L);
               // For example, a last show at 10000 ms and now at 30000 ms differ by 20000, which
               // is over 17000, so activity.z is called. A missing timestamp reads as 0, so that
               // path is always taken.
               if (now - lastShown > 17000L) {
                  game.activity.z(new ProgressDispatcher(this, 8), "X_Leaderboard");
               } else {
                  game.unloadMenuTextures();
                  ((GameScene)target).l0(((ProfileScene)this.owner).avatarFrame, false, false);
               }
            } else if (input.a()) {
               Sound sound = GameAssets.instance.h2;
               if (sound != null) {
                  sound.h();
               }
            }
            break;
         default:
            super.l(input, px, py);
            if (input.b()) {
               game.activity.logButtonClick("SETTING_OPTION", "SELECT_BUTTON");
               TaskQueue touchCallbacks = game.camera.g;
               ActorHolder closeOnBack = new ActorHolder(this, 3);
               // The add is made while holding the queue's own lock, so it is ordered with any
               // other code that synchronizes on the same queue.
               synchronized (touchCallbacks) {
                  touchCallbacks.b.add(closeOnBack);
               }
            } else if (input.a()) {
               Sound sound = GameAssets.instance.h2;
               if (sound != null) {
                  sound.h();
               }
            }
      }

      // Every event is reported as handled, whatever the action code.
      return true;
   }
}
