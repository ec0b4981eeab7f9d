/*
 * Runs every frame until it fires once. It fires when the living player overlaps the sensor and
 * the assets are not paused. It then stores the sensor's x and a height-derived y in 32-pixel
 * units, pauses the assets, copies the session score and saves the coin total to prefs.
 */
package app.game2;

import android.content.SharedPreferences;

import events.Listener;
import app.assets.GameAssets;
import scene.Actor;
import widgets.TouchButton;
import maps.ItemDef;

public final class CoinZoneListener implements Listener
{
  public final LevelScreen game;

  public final TouchButton sensor;

  public final ItemDef itemDef;

  public boolean done;
  
  public CoinZoneListener(LevelScreen g_, TouchButton sentry, ItemDef coinDef)
  {
    game = g_;
    sensor = sentry;
    itemDef = coinDef;
    done = false;
  }

  @Override
  public void update(float dt)
  {
    LevelScreen g = game;
    GameAssets __ = g.assets;
    // Once it fires, paused and done both stop any further checks.
    if (__.paused) {
      return;
    }
    if (done) {
      return;
    }
    PlayerActor player = g.player;
    Actor trap = sensor;
    if (trap.overlaps(player))
    {
      if (player.dead) {
        return;
      }
      // spawnHeight is measured down from 704. For example, 200 gives 504, half the player height
      // is added and the sum is divided by 32.
      float offsetY = 704.0f - itemDef.spawnHeight;
      __.gravity = (trap.x / 32.0f);
      __.friction = ((offsetY + player.height / 2.0f) / 32.0f);
      __.paused = true;
      __.coinCount = g.sessionScore;
      SharedPreferences.Editor editor = ((SharedPreferences) g.gameData.prefs).edit();
      editor.putInt("coinsCollectedGP", g.totalCoins).apply();
      done = true;
    }
  }
}
