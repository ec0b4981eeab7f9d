/*
 * Ends a level at the finish pole. Registered as an update handler, onUpdate checks each frame
 * whether a live player overlaps the platform past its left edge. On the first such frame it
 * freezes the player's body, moves the pad over one second, places the player beside the pole,
 * marks the level finished and stops the clock and music. It then adds a bonus that depends on
 * height and shows it as a label that rises and fades.
 */
package com.priveno.scene;

import com.priveno.manager.ResourcesManager;
import com.priveno.object.Player;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

// flag slide animation
public final class FinishFlagHandler implements IUpdateHandler {
  
  public final GameScene game;
  /**
   * Set once the finish runs, so every later onUpdate returns at once; reset leaves it set.
   */
  public boolean done;
  public final Sprite platform;
  public final AnimatedSprite pad;
  public final float landingX;

  public FinishFlagHandler(GameScene game, Sprite platform, AnimatedSprite pad, float landingX) {
    this.game = game;
    this.platform = platform;
    this.pad = pad;
    this.landingX = landingX;
    done = false;
  }
  
  @Override
  public void onUpdate(float dt) {
    ResourcesManager resources = game.resourcesManager;
    if (done) {
      return;
    }
    Player player = game.player;
    if (!platform.collidesWith(player)) {
      return;
    }
    // Fires only for a live player whose x is past the pole's left edge minus a quarter of the
    // player's width.
    if (player.dead || player.getX() <= platform.getX() - player.getWidth() / 4.0f) {
      return;
    }
    player.getBody().setActive(false);
    resources.score = game.score;
    float padY = pad.getY();
    // Pad end y: for example, landingX 100, platform height 400 and pad height 40 give 100 - 200 +
    // 20 + 40 = -40.
    float targetY = landingX - platform.getHeight() / 2.0f + pad.getHeight() / 2.0f + 40.0f;
    MoveYModifier padAnim = new MoveYModifier(1.0f, padY, targetY);
    pad.registerEntityModifier(padAnim);
    // Removes the physics connector so player input no longer moves the sprite during the slide.
    player.unregisterPhysicsConnector();
    float trapY = platform.getY() + platform.getHeight() / 2.0f;
    // Caps the player's y at 100 less than the platform's y plus half its height; y 300 and height
    // 400 give a cap of 400.
    if (player.getY() > trapY - 100.0f) {
      player.setY(trapY - 100.0f);
    }
    // With playerState below 1 the player sits 24 left of the platform, otherwise 28.
    if (player.playerState < 1) {
      player.setX(platform.getX() - 24.0f);
    } else {
      player.setX(platform.getX() - 28.0f);
    }
    game.levelFinished = true;
    game.pauseTime = true;
    float endY = landingX - platform.getHeight() / 2.0f + player.getHeight() / 2.0f - 5.0f;
    player.setFlippedHorizontal(false);
    player.animateLevelFinish(endY, game);
    resources.activity.logFirebaseLevelEvent(game.currentLevel, true, -1, (int) game.currentWidthMap + 1000);
    if (game.music != null) {
      game.music.pause();
    }
    if (resources.flag_down_sound != null) {
      resources.flag_down_sound.play();
    }
    done = true;
    // The score depends on how high the player hit compared with the flag. A ratio above 0.97
    // pays 2500, with steps of 0.13 down to the 500 minimum.
    float ratio = player.getY() / pad.getY();
    float print_y = player.getY();
    Text label = new Text(player.getX() + 100.0f, print_y, resources.fontRegularInGame, "12345678", game.vbom);
    // For example, a player y of 485 against a pad y of 500 gives exactly 0.97, which is not above
    // the limit, so the bonus is 2000.
    if (ratio > 0.97f) {
      game.addToScore(2500);
      label.setText("2500");
    } else if (ratio > 0.84f) {
      game.addToScore(2000);
      label.setText("2000");
    } else if (ratio > 0.71f) {
      game.addToScore(1500);
      label.setText("1500");
    } else if (ratio > 0.58f) {
      game.addToScore(1000);
      label.setText("1000");
    } else {
      game.addToScore(500);
      label.setText("500");
    }
    // Copies the score again so the stored total includes the bonus.
    resources.score = game.score;
    label.registerEntityModifier(new SequenceEntityModifier(
        new MoveYModifier(1.0f, label.getY(), label.getY() + 130.0f), new AlphaModifier(0.3f, 1.0f, 0.0f)));
    game.attachChild(label);
  }

  @Override
  public void reset() {
  }
} // FinishFlagHandler
