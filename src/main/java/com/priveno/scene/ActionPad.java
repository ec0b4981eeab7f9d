package com.priveno.scene;

import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.Body;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.FlameBullet;
import com.priveno.object.Player;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// left half of the button fires, right half jumps
public final class ActionPad extends Rectangle implements ITimerCallback
{
  public final GameScene game;
  /**
   * 0 means idle, 1 means the fire half is pressed and 2 means the jump half is pressed. Release
   * always returns it to 0.
   */
  public int phase = 0;
  
  public boolean active = true;

    public ActionPad(GameScene game, VertexBufferObjectManager host) {
      // The pad is 380 x 200. Local x below 190 fires, and 190 or more jumps.
      super(1020, 110, 380, 200, host);
      this.game = game;
    }
  
  
  @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y)
    {
      ResourcesManager resources = game.resourcesManager;
      int price = game.bulletPrice;
      switch (event.getAction())
      {
          case TouchEvent.ACTION_DOWN:
          case TouchEvent.ACTION_MOVE:
            
            if (x < getWidth() / 2)
            {
              
              // Only a change into the left half acts. Further DOWN or MOVE events while phase is
              // 1 do nothing.
              if (phase == 2 || phase == 0)
              {
                game.jumpArrow.setCurrentTileIndex(0);
                game.shotArrow.setCurrentTileIndex(1);
                phase = 1;
                // active is cleared once a shot is taken and set again only on release, so
                // holding or sliding across the left half fires at most once per press.
                if (active)
                {
                  Player player = game.player;
                  // A shot is allowed either at player state 2, which never costs coins, or when
                  // shooting by coin is on and the player holds at least the price.
                  if (player.playerState == 2 || 
                    (game.shootByCoinEnabled && game.coinsCollected >= price))
                  {
                    active = false;
                    // Player state 2 fires without using free bombs or coins. No payment is taken
                    // while every bullet body is active, because then no bullet would leave.
                    if (player.playerState != 2 && hasInactiveBullet(game)) {
                      
                      // When exactly one free bomb is left, the label is moved and shows the
                      // price, and the stored bomb count is reset to 0 before the decrement below.
                      if (game.freeBomb == 1)
                      {
                        game.bulletPriceAmount.setPosition(game.shotArrow.getWidth() * 2.25f / 3.3f, player.getHeight() * 4.1f / 11);
                        game.bulletPriceAmount.setText("-" + price);
                        game.playGamesPrefUtil.edit().putInt("bombBonus", 0).apply();
                      }
                      // A free bomb is used before any coins are spent. Once the count reaches 0
                      // the label shows the price, because the next shot costs coins.
                      if (game.freeBomb > 0)
                      {
                        --game.freeBomb;
                        game.bulletPriceAmount.setText(game.freeBomb == 0 ? 
                          "-" + price : "  " + game.freeBomb + "  ");
                        game.playGamesPrefUtil.edit().putInt("bombBonus", game.freeBomb).apply();
                      }
                      else
                      {
                        game.bulletPriceAmount.setPosition(game.shotArrow.getWidth() * 2.25f / 3.3f, player.getHeight() * 4.1f / 11);
                        game.bulletPriceAmount.setText("-" + price);
                        // Only the coin-paid branch takes coins. coinShoot is raised by the same
                        // price.
                        game.coinsCollected -= price;
                        game.coinShoot += price;
                        game.addToCoin();
                      }
                    }
                    // Uses the first bullet whose body is inactive. The break below fires only
                    // one, and if every body is active, nothing is fired.
                    for (int i = 0; i < game.activeBullets.size(); i++)
                    {
                      FlameBullet bullet = game.activeBullets.get(i);
                      Body b = bullet.body;
                      if (!b.isActive())
                      {
                        // The shooting pose is shown for 0.16 s, then the previous tile comes back.
                        player.startShotAnimation();
                        if (resources.shot_sound != null) {
                          resources.shot_sound.play();
                        }
                        bullet.setCanUpdate();
                        b.setActive(true);
                        bullet.setVisible(true);
                        bullet.setScale(0.8f);
                        bullet.setFlippedHorizontal(false);
                        float shift = 25.0f;
                        if (player.isFlippedHorizontal())
                        {
                          bullet.setFlippedHorizontal(true);
                          shift = -25;
                        }
                        // Places the bullet 25 px ahead of the player in the facing direction.
                        // Pixel positions are divided by 32 to get physics units, so x=320 gives
                        // 10.0 + 25/32.
                        b.setTransform((player.getX() + shift) / 32.0f, player.getY() / 32.0f, 0.0f);
                        bullet.initVelocity = shift;
                        bullet.stopAnimation();
                        bullet.setCurrentTileIndex(0);
                        // initVelocity and velocity share the same sign, so a bullet fired while
                        // facing left moves left at speed 25.
                        b.setLinearVelocity(shift, 0.0f);
                        break;
                      }
                    }
                  }
                  else if (game.shootByCoinEnabled) {
                    // Shown only when coin shooting is on but the player cannot pay.
                    resources.activity.showToastMessage(resources.activity.getString(R.string.not_enough_coins_to_shoot), Toast.LENGTH_SHORT);
                  }
                }
              }
            } else if (((phase != 1) && (phase != 0)) || 
              (game.player.resizing)) {
                
            } else {
                // A jump starts from idle or on sliding across from the fire half, and only while
                // the player is not resizing. A right-half event during phase 2 does nothing.
                game.jumpArrow.setCurrentTileIndex(1);
                game.shotArrow.setCurrentTileIndex(0);
                phase = 2;
                // While the right half stays pressed, the jump gets extra lift every 0.01 s.
                game.registerUpdateHandler(new TimerHandler(0.01f, true, this));
                // jump(1) starts the jump once; the timer above adds lift on later ticks.
                game.player.jump(1);
              }
            break;
               

          // Release resets the button to phase 0, shows both arrows idle and allows the next shot.
          case TouchEvent.ACTION_UP:
          case TouchEvent.ACTION_CANCEL:
            active = true;
            phase = 0;
            game.jumpArrow.setCurrentTileIndex(0);
            game.shotArrow.setCurrentTileIndex(0);
            // The lift timer sees phase 0 on its next tick and removes itself.
            game.player.jumpReleased = true;
            break;
      }
      // Every touch is consumed, including ones that change nothing.
      return true;
    }

    // held jump: adds lift each tick until the right half is released
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
      // Runs every 0.01 s. Once phase is no longer 2, after a release or a move to the fire half,
      // the handler unregisters itself, so each jump press gets its own timer.
      if (phase != 2) {
        game.unregisterUpdateHandler(pTimerHandler);
        return;
      }
      game.player.addJump();
    }

  /**
   * True if any bullet body in the pool is inactive and so free to fire; false for an empty list.
   */
  private static boolean hasInactiveBullet(GameScene game)
  {
    for (int i = 0; i < game.activeBullets.size(); i++)
    {
      if (!game.activeBullets.get(i).body.isActive()) {
        return true;
      }
    }
    return false;
  }
}
