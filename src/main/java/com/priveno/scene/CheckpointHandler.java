package com.priveno.scene;

import com.priveno.manager.ResourcesManager;
import com.priveno.object.Player;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.tmx.TMXObject;

// checkpoint: the first time the player passes it, its position, the score and the coins are kept
public final class CheckpointHandler implements IUpdateHandler
{
  public final GameScene game;

  public final Rectangle sensor;

  public final TMXObject itemDef;

  /**
   * Only ever set to true here. reset does not clear it.
   */
  public boolean done;
  
  public CheckpointHandler(GameScene g_, Rectangle sentry, TMXObject coinDef)
  {
    game = g_;
    sensor = sentry;
    itemDef = coinDef;
    done = false;
  }

  @Override
  public void onUpdate(float dt)
  {
    ResourcesManager resources = game.resourcesManager;
    // Once a checkpoint is reached, and after the first trigger, no work is done. Together these
    // make the trigger fire once.
    if (resources.checkpointReached) {
      return;
    }
    if (done) {
      return;
    }
    Player player = game.player;
    if (sensor.collidesWith(player))
    {
      // A dead player does not set the checkpoint. The test repeats on later updates.
      if (player.dead) {
        return;
      }
      // Heights are measured from a 704 px top, so a y of 96 gives offsetY 608.
      float offsetY = 704.0f - itemDef.getY();
      // The checkpoint position is kept in physics units (px / 32).
      resources.checkpointPositionX = (sensor.getX() / 32.0f);
      // Adds half the player height, so this is the body centre with the feet at offsetY. A 64 px
      // player at offsetY 608 gives (608 + 32) / 32 = 20.
      resources.checkpointPositionY = ((offsetY + player.getHeight() / 2.0f) / 32.0f);
      resources.checkpointReached = true;
      // Score and coins are saved together with the position.
      resources.score = game.score;
      game.playGamesPrefUtil.edit().putInt("coinsCollectedGP", game.coinsCollected).apply();
      done = true;
    }
  }

  @Override
  public void reset() {
  }
}
