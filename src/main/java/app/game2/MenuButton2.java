/*
 * An image button at x 80 and y 555 in mode 1, or 650 otherwise. In mode 0 it opens the pause
 * menu, and in any other mode it opens the shop. On a down event, both paths move a stage or
 * camera off-screen, stop background music, start the overlay effect and open screen 81. On an up
 * event they play a sound. Every event is forwarded to the superclass, and the method always
 * returns true.
 */
package app.game2;

import android.content.SharedPreferences;

import input.TouchEvent;
import textures.Texture;
import host.ProgressHost;
import app.assets.GameAssets;
import scenes.GameScene;
import sprites.ImageButton2;

public final class MenuButton2 extends ImageButton2
{

  public final LevelScreen game;
  public final int mode;

    public MenuButton2(LevelScreen game, Texture tex, ProgressHost host, int mode) {
      super(80, mode == 1 ? 555 : 650, tex, host, 0);
      this.mode = mode;
      this.game = game;
    }
  
  
  @Override
    public boolean onTouch(TouchEvent event, float x, float y) {
    
      switch (mode) {
    
        case 0:
        {
          LevelScreen g = game;
          GameAssets __ = g.assets;

          if (event.isDown())
          {
            g.gameStage.shift(-1000f);
            if (__.musicEnabled) {
              try {
                // Any exception from stopping the music is swallowed, so the menu or shop still
                // opens.
                __.backgroundPage.stop();
              } catch (Exception ignored) {}
            }
            g.assets.loadPauseTextures();
            g.showPauseMenu();
        GameAssets.instance.activity.openScreen(81);
            
            if (g.overlayEffect != null) {
              g.overlayEffect.start();
            }
          }
          else if (event.isUp())
          {
            if (g.assets.cannonAudio != null) {
              g.assets.cannonAudio.play();
            }
          }
          super.onTouch(event, x, y);
          break;
        }

        default:
        {
          LevelScreen g = game;
          GameAssets __ = g.assets;

          if (event.isDown())
          {
            g.stage.camera.shift(-5000f);

            if (__.musicEnabled) {
              try {
                __.backgroundPage.stop();
              } catch (Exception ignored) {}
            }

            // Resets this button's state and scales it to 0.9 before the scene switch.
            resetState();
            setScale(0.9f, 0.9f);
            // Saves the store flag in the user prefs and the coin total in the game prefs before
            // leaving the level.
            SharedPreferences.Editor editor = ((SharedPreferences) g.userPrefs.prefs).edit();
            editor.putBoolean("storeClicked", true).apply();

    ((SharedPreferences) g.gameData.prefs).edit().putInt("coinsCollectedGP", g.totalCoins).apply();
            if (g.overlayEffect != null) {
              g.overlayEffect.start();
            }

            g.assets.loadStoreTextures();
            // The shop gets (levelNumber - 1) / 20 as its index, so levels 1 to 20 give 0 and
            // level 45 gives 2.
            GameScene store = new ShopScreen(g.stage, g.assets, g.host, g, true, (g.levelNumber - 1) / 20, g.overlayEffect, true);
            // The level hands over through nextScene and the sceneSwitched and overlayShown flags,
            // with the shop keeping the level as its parent.
            store.parentScreen = g;
            g.nextScene = store;
            g.sceneSwitched = true;
            g.overlayShown = true;

    GameAssets.instance.activity.openScreen(81);
          }
          else if (event.isUp())
          {
            
            if (g.assets.cannonAudio != null) {
              g.assets.cannonAudio.play();
            }
          }
          super.onTouch(event, x, y);
          break;
        }
    
    }
    return true;
    
  }
}
