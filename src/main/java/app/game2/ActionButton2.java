/*
 * A touch button with fixed bounds handles three event types. In the left half it launches the
 * first inactive hazard body from the player, either free at power level 2 or for the coin price
 * or a stored bonus. In the right half it starts a jump from the ground or a glide in the air. The
 * phase field records which half acted last, so repeated events on the same half are ignored. The
 * active field allows one launch until event type 1 restores it. Delayed dispatchers send codes
 * 20, 24 and 25 back to this button.
 */
package app.game2;

import android.content.SharedPreferences;

import host.ProgressHost;
import input.TouchEvent;
import tasks.ActionTask;
import anim.ResetAction;
import app.assets.GameAssets;
import app.game.actions.MovingHazard;
import app.game.actions.TransitionCallback;
import app.physics.dispatch.EventDispatcher;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;
import timing.DelayAction;
import com.badlogic.gdx.physics.box2d.Body;
import geom.Vec2;
import effects.MoveEffect;
import widgets.TouchButton;
import sprites.Sprite;
import audio.Sound;

// left half of the button fires, right half jumps
public final class ActionButton2 extends TouchButton
{
  /**
   * The level whose player, HUD sprites, coin totals, enemy list and prefs the button reads and
   * changes.
   */
  public final LevelScreen game;
  /**
   * 0 after event type 1, 1 after a left-half action and 2 after a right-half action. The left
   * half acts only from 0 or 2, and the right half only from 0 or 1.
   */
  public int phase = 0;
  public boolean pressed = false;
  
  /**
   * Cleared as soon as a launch is allowed and set again only by event type 1, so at most one
   * launch happens between two type 1 events.
   */
  public boolean active = true;

    public ActionButton2(LevelScreen game, ProgressHost host) {
      // The bounds are fixed numbers. onTouch compares x against width / 2, so with width 380 the
      // split falls at 190.
      super(1020, 110, 380, 200, host);
      this.game = game;
    }
  
  
  @Override
    public boolean onTouch(TouchEvent event, float x, float y)
    {
      LevelScreen g = game;
      TaggedDispatcher a = g.gameData;
      GameAssets __ = g.assets;
      // The price of one coin shot. It is used both for the affordability test and for the amount
      // charged, so the two always agree.
      int $ = game.bulletCoinPrice;
      switch (event.type)
      {
          // Event types 0 and 2 share one path. Type 1 below undoes the phase and visibility
          // changes made here.
          case 0:
          case 2:
            
            if (x < width / 2)
            {
              
              if (phase == 2 || phase == 0)
              {
                g.jumpButton.visible = 0;
                g.powerupIcon.visible = 1;
                refreshSprite();
                phase = 1;
                pressed = true;
                // Dispatches code 20 back to this button after 0.7 s, whether or not a launch
                // follows.
                addAction(new DelayAction(0.7f, false, new EventDispatcher(this, 20)));
                if (active)
                {
                  PlayerActor safeDst = g.player;
                  // A launch needs power level 2, or coin shooting turned on with enough coins.
                  // For example, a price of 10 with 9 coins fails here, and only coin-shooting
                  // mode shows the toast.
                  if (safeDst.powerLevel == 2 || 
                    (g.isShootByCoin && g.totalCoins >= $))
                  {
                    active = false;
                    // Payment is skipped at power level 2 and when no hazard body is inactive, so
                    // nothing is charged when there is nothing to launch.
                    if (safeDst.powerLevel != 2 && hasInactiveBody(g)) {
                      
                      // When the bonus is exactly 1, this block places the label and stores 0. The
                      // next test still sees 1, decrements it to 0 and shows the price, so the
                      // last bonus shot costs no coins.
                      if (g.bombBonus == 1)
                      {
                        g.powerupLabel.setPosition(g.powerupIcon.width * 2.25f / 3.3f, safeDst.height * 4.1f / 11);
                        g.powerupLabel.setText("-" + $);
                        SharedPreferences.Editor editor = ((SharedPreferences) a.prefs).edit();
                        
                        editor.putInt("bombBonus", 0).apply();
                      }
                      // Bonus shots are used before coins. For example, a bonus of 3 becomes 2,
                      // the label shows "2" and the new count is saved under "bombBonus".
                      if (g.bombBonus > 0)
                      {
                        --g.bombBonus;
                        g.powerupLabel.setText(g.bombBonus == 0 ? 
                          "-" + $ : String.valueOf(g.bombBonus));
                        SharedPreferences.Editor editor = ((SharedPreferences) a.prefs).edit();
                        
                        editor.putInt("bombBonus", g.bombBonus).apply();
                      }
                      else
                      {
                        // With no bonus left, the price comes out of totalCoins and the coin label
                        // is refreshed.
                        g.powerupLabel.setPosition(g.powerupIcon.width * 2.25f / 3.3f, safeDst.height * 4.1f / 11);
                        g.powerupLabel.setText("-" + $);
                        g.totalCoins -= $;
                        g.enemiesKilled += $;
                        g.updateCoinLabel();
                      }
                    }
                    // The break at the end stops the loop after the first inactive body, so one
                    // launch uses one hazard.
                    for (int i = 0; i < g.enemies.size(); i++)
                    {
                      Body b = ((MovingHazard)g.enemies.get(i)).physicsBody;
                      if (!b.isActive())
                      {
                        // When the player is airborne or has ammo 1, the animation state is
                        // briefly set to 21 at power level 2 or to 10 otherwise. After 0.16 s
                        // ResetAction restores the state saved in anim.
                        if ((!safeDst.grounded) || safeDst.ammo == 1)
                        {
                          int anim = safeDst.animState;
                          safeDst.locked = false;
                          if (safeDst.powerLevel == 2) {
                            safeDst.animState = 21;
                          } else {
                            safeDst.animState = 10;
                          }
                          safeDst.addAction(new DelayAction(0.16f, false, new ResetAction(safeDst, anim)));
                        }
                        Sound sfx = __.spiderAudio;
                        if (sfx != null) {
                          sfx.play();
                        }
                        ((MovingHazard)g.enemies.get(i)).activated = true;
                        b.setActive(true);
                        ((MovingHazard)g.enemies.get(i)).setScale(0.8f, 0.8f);
                        ((MovingHazard)g.enemies.get(i)).setFlipped(false);
                        // One signed value of 25, or -25 when facing left, serves as the spawn
                        // offset in pixels, the stored direction and the x velocity.
                        float shift = 25.0f;
                        if (game.player.facingLeft)
                        {
                          ((MovingHazard)g.enemies.get(i)).setFlipped(true);
                          shift = -25;
                        }
                        // Pixel positions are divided by 32 for the body transform, the same scale
                        // the other files here use.
                        b.setTransform((safeDst.x + shift) / 32.0f, safeDst.y / 32.0f, 0.0f);
                        ((MovingHazard)g.enemies.get(i)).active = true;
                        ((MovingHazard)g.enemies.get(i)).direction = shift;
                        ((MovingHazard)g.enemies.get(i)).stopped = false;
                        ((MovingHazard)g.enemies.get(i)).frame = 0;
                        b.setLinearVelocity(shift, 0.0f);
                        break;
                      }
                    }
                  }
                  else if (g.isShootByCoin) {
                    __.activity.showToast(2131820950, 0);
                  }
                }
              }
            } else if (((phase != 1) && (phase != 0)) || 
              (g.player.busy)) {
                
            } else {
                g.jumpButton.visible = 1;
                g.powerupIcon.visible = 0;
                phase = 2;
                pressed = false;
                // Code 25 comes back after 3.5 s and code 20 through a second delayed dispatcher.
                addAction(new DelayAction(3.5f, false, new ProgressDispatcher(this, 25)));
                addAction(new DelayAction(0.01f, true, new TaggedDispatcher(this, 20)));
                PlayerActor p = g.player;
                // On the ground, a bubble spawns a third of the player's width toward the facing
                // side. For example, a width of 48 facing left puts it 16 px left. The bubble
                // rises 600 over 2 s, and the body gets jumpSpeed upward while keeping its x
                // velocity.
                if (p.grounded)
                {
                  float cx = p.x + p.width / 3.0f * (p.facingLeft ? -1.0f : 1.0f);
                  GameAssets shared = GameAssets.instance;
                  Sprite bubble = new Sprite(cx, p.y + p.height, shared.bubbleBlueprint, shared.dataStore);
                  bubble.removeWhenDone = true;
                  bubble.addEffect(new MoveEffect(2.0f, p.y, p.y + 600.0f, new TransitionCallback(p, bubble, 0), 2));
                  bubble.setScale(0.9f, 0.9f);
                  shared.seaBackTexture.addActor(bubble);
                  p.body.setLinearVelocity(new Vec2(p.body.getLinearVelocity().x, p.jumpSpeed));
                  p.handleLanding();
                  if (shared.dpadAudio != null) {
                    shared.dpadAudio.play();
                  }
                }
                else if ((p.ammo >= 1) || (p.jumpTimer <= 0L))
                {

                  // A glide starts only while jumpTimer is 0. Incrementing it here stops later
                  // events from starting another one until jumpTimer goes back to 0.
                  if (p.jumpTimer == 0L && p.ammo > 0 && p.shots > 0)
                  {
                    
                    p.jumpStartY = p.y;
                    p.glide = true;
                    p.body.setLinearVelocity(new Vec2(p.body.getLinearVelocity().x, p.fallSpeed));
                    p.jumpTimer += 1L;
                    p.jumpHeld = true;
                    
                    if (GameAssets.instance.castleAudio != null) {
                      GameAssets.instance.castleAudio.play();
                    }
                  }
                } else {
                  // Reached when airborne with ammo below 1 and a positive jumpTimer.
                  p.jumpHeld = false;
                }
              }
            break;
               

          // Type 1 restores active and phase 0, hides both HUD sprites and schedules code 24 after
          // 3.5 s.
          case 1:
            active = true;
            phase = 0;
            g.jumpButton.visible = 0;
            g.powerupIcon.visible = 0;
            refreshSprite();
            pressed = false;
            addAction(new DelayAction(3.5f, false, new ActionTask(this, 24)));
            break;
      }
      return true;
    }

  /**
   * Uses the same inactive-body test as the launch loop, so a charge happens only when that loop
   * will find a body to launch.
   */
  private static boolean hasInactiveBody(LevelScreen g)
  {
    for (int i = 0; i < g.enemies.size(); i++)
    {
      if (!((MovingHazard)g.enemies.get(i)).physicsBody.isActive()) {
        return true;
      }
    }
    return false;
  }
}
