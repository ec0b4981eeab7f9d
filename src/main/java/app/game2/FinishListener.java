/*
 * Ends the level when the living player overlaps the platform past its left quarter width. It
 * disables the player's body and motion updater and snaps the player beside the platform. Then it
 * slides the pad and the player down with MoveEffects, shows the result screen and adds shots
 * times 500 plus a height bonus. A floating label displays that bonus. done makes all of this
 * happen once.
 */
package app.game2;

import events.Listener;
import app.assets.GameAssets;
import app.game.actions.TransitionCallback;
import scene.Actor;
import effects.MoveEffect;
import sprites.Pad;
import sprites.Sprite;
import text.Label2;

// flag slide animation
public final class FinishListener implements Listener {
  
  public final LevelScreen game;
  public boolean done;
  public final Sprite platform;
  public final Pad pad;
  public final float landingX;

  public FinishListener(LevelScreen game, Sprite platform, Pad pad, float landingX) {
    this.game = game;
    this.platform = platform;
    this.pad = pad;
    this.landingX = landingX;
    done = false;
  }
  
  @Override
  public void update(float dt) {
    LevelScreen g = game;
    GameAssets __ = g.assets;
    if (done) {
      return;
    }
    PlayerActor player = g.player;
    Actor trap = platform;
    if (!trap.overlaps(player)) {
      return;
    }
    // Only an overlap deeper than a quarter of the player's width to the left of the platform's x
    // counts.
    if (player.dead || player.x <= trap.x - player.width / 4.0f) {
      return;
    }
    player.body.setActive(false);
    __.coinCount = g.sessionScore;
    float padY = pad.y;
    // The pad target is measured from landingX, minus half the platform height, plus half the pad
    // height and 40.
    float targetY = landingX - trap.height / 2.0f + pad.height / 2.0f + 40.0f;
    MoveEffect padAnim = new MoveEffect(1.0f, padY, targetY, 2);
    pad.addEffect(padAnim);
    player.world.updaters.remove(player.motionUpdater);
    float trapY = trap.y + trap.height / 2.0f;
    // Keeps the player at most 100 below the platform's top edge before the slide.
    if (player.y > trapY - 100.0f) {
      player.setY(trapY - 100.0f);
    }
    if (player.powerLevel < 1) {
      player.setX(trap.x - 24.0f);
    } else {
      player.setX(trap.x - 28.0f);
    }
    g.isGameStarted = true;
    g.isPauseMenuOpen = true;
    player.resetMotion();
    float endY = landingX - trap.height / 2.0f + player.height / 2.0f - 5.0f;
    player.endCinematic();
    player.trail.target = null;
    player.flipped = true;
    player.stopHorizontal();
    player.body.setActive(false);
    float startY = player.y;
    // The duration grows with the distance, one unit per 300. A 600-unit drop lasts 2, and
    // TransitionCallback mode 1 runs at the end.
    MoveEffect playerAnim = new MoveEffect((startY - endY) / 300.0f, startY, endY,
        new TransitionCallback(player, g, 1), 2);
    player.addEffect(playerAnim);
    __.activity.showResult(g.levelNumber, -1, (int) g.maxScrollX + 1000, true);
    if (g.overlayEffect != null) {
      g.overlayEffect.start();
    }
    if (__.coinAudio != null) {
      __.coinAudio.play();
    }
    player.finished = true;
    // Each remaining shot is worth 500 points.
    g.sessionScore += player.shots * 500;
    done = true;
    // The player's height relative to the pad picks the bonus. For example, a player at 450 with
    // the pad at 500 gives 0.9, which is above 0.84, so the bonus is 2000.
    float ratio = player.y / pad.y;
    float print_y = player.y;
    Label2 label = new Label2(player.x + 100.0f, print_y, __.fontScore, "12345678", g.host);
    if (ratio > 0.97f) {
      g.addScore(2500);
      label.setText("2500");
    } else if (ratio > 0.84f) {
      g.addScore(2000);
      label.setText("2000");
    } else if (ratio > 0.71f) {
      g.addScore(1500);
      label.setText("1500");
    } else if (ratio > 0.58f) {
      g.addScore(1000);
      label.setText("1000");
    } else {
      g.addScore(500);
      label.setText("500");
    }
    // The label rises 130 over 1, then ScoreCallback mode 0 adds a second effect to it.
    MoveEffect scoreAnim = new MoveEffect(1.0f, label.y, label.y + 130.0f,
        new ScoreCallback(label, 0), 2);
    label.addEffect(scoreAnim);
    g.addActor(label);
  }
} // FinishListener
