/*
 * Handles a player striking a block from below. Each update checks whether the player, moving
 * upward under the block's centre, has hit it. On a hit it pays out whatever the second spawn
 * property names; with no such property, a player with a state above zero breaks the block and a
 * state-0 player only bumps it. update casts itself to GroundLevel and reads and writes shared
 * LevelScreen state: coin and score counters, the isSoundOn gate, the round-robin debris bodies
 * and the tile grid. enterState plays the bump or break and lifts the trigger body, and
 * SpawnCallback puts it back at startY afterwards, so startY must hold the trigger's resting Y
 * before any hit.
 */
package app.game.actions;

import app.actors.Debris;
import app.actors.Sprite;

import app.assets.GameAssets;

import app.audio.Sound;

import app.effects.ActionWrapper;
import app.effects.DelayEffect;
import app.effects.Effect;
import app.effects.EffectSequence;
import app.effects.MoveEffect;
import app.effects.ScaleEffect;

import app.entities.Actor;

import app.game2.BouncingEnemy;
import app.game2.ChaserEnemy;
import app.game2.Collectible;
import app.game2.GroundLevel;
import app.game2.LevelScreen;
import app.game2.Pickup;
import app.game.world.PlayerActor;

import app.graphics.AnimatedTexture;
import app.graphics.Texture;

import app.physics.Physics;
import app.physics.PhysicsWorld;

import app.physics.dispatch.EventDispatcher;

import app.popups.Label;

import app.progress.ProgressHost;

import app.props.Property;
import app.props.PropertyList;

import app.screen.ScreenSize;

import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;

import app.timers.DelayAction;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;

public abstract class BumpBlock extends PhysicsActor {
   public Body mainBody;
   /**
    * Switched on and lifted by enterState during a bump or break; SpawnCallback moves it back to
    * startY and switches it off again.
    */
   public Body triggerBody;
   /**
    * Y that SpawnCallback returns the trigger body to, in the body's own units rather than pixels.
    */
   public float startY;
   /**
    * Captured from y on the first enterState call and kept afterwards, so every later bump rises
    * from and returns to that same spot.
    */
   public float restY;
   /**
    * Picks a row of three frames: offset 1 (3·level+1) is the spent block and offset 2 is the
    * debris frame.
    */
   public int level;

   public BumpBlock(float x, float y, Texture texture, ProgressHost host) {
      super(x, y, texture, host);
   }

   @Override
   public final void update(float delta) {
      super.update(delta);
      // Every instance must be a GroundLevel, since this cast throws ClassCastException otherwise.
      GroundLevel block = (GroundLevel)this;
      LevelScreen screen = block.screen;
      ScreenSize screenSize = screen.screenSize;
      ProgressHost host = screen.progressHost;
      GameAssets assets = screen.assets;
      // Hits are only handled for blocks on screen while the screen's isSoundOn flag is set. The
      // flag is cleared once a hit is accepted, so no further hit is handled while it stays false.
      if (!block.isOutside(screenSize) && screen.isSoundOn) {
         PlayerActor player = screen.player;
         int state = player.state;
         float homeY = block.homeY;
         // The block must be enabled and resting at homeY, so a block still mid-bump cannot be hit
         // again; the two state tests together accept any state of zero or above. The player's
         // body must also be moving up or level, not falling.
         if ((state > 0 && !block.disabled && block.y == homeY || state == 0 && !block.disabled && block.y == homeY) && player.overlaps(block)
               && screen.player.body.getLinearVelocity().y >= 0.0F) {
            Actor hitter = screen.player;
            // The player must be below the block and within half its width of the centre. With
            // width 32 and block x 100, the player's x has to lie strictly between 84 and 116.
            if (hitter.y < block.y && Math.abs(hitter.x - block.x) < block.width / 2.0F) {
               PlayerBase playerBase = screen.player;
               if (!playerBase.paused) {
                  // Property 1, when present, names the contents: coin, star, diamond, mush or
                  // balloon.
                  PropertyList properties = block.spawnData.properties;
                  screen.isSoundOn = false;
                  // A player with a state above zero hitting a block with no contents disables it
                  // at once, before the break further down runs.
                  if (playerBase.state > 0 && properties.size() == 1) {
                     block.disabled = true;
                  }

                  if (properties.size() > 1) {
                     if (((String)((Property)properties.get(1)).value).equals("coin")) {
                        // With singleCoin set, the block pays one coin per hit and stays enabled.
                        // Otherwise it pays once, switches to its spent frame and is disabled.
                        if (block.singleCoin) {
                           Sound hitSound = assets.hitSound;
                           if (hitSound != null) {
                              hitSound.play();
                           }

                           ++screen.totalCoins;
                           ++screen.levelScore;
                           screen.updateCoinLabel();
                           EventDispatcher dispatcher = new EventDispatcher(block, 18);
                           block.addTimer(new DelayAction(0.1F, false, dispatcher));
                           float popupX = block.x;
                           float blockY = block.y;
                           // The popup sits 20 above the block's top edge, raised by half the
                           // sprite's height. Block y 100, height 32 and sprite height 32 give top
                           // 136 and popupY 152.
                           float top = block.height / 2.0F + blockY + 20.0F;
                           float popupY = assets.castleFinishSprite.height() / 2.0F + top;
                           Texture coinTexture = assets.castleFinishSprite;
                           screen.addActor(new Label(popupX, popupY, coinTexture, host));
                           screen.addScore(50);
                        } else {
                           // Spent frame 3·(level+1)−2, so level 0 gives 1 and level 2 gives 7;
                           // this equals the level*3+1 used further down.
                           block.frameIndex = (block.level + 1) * 3 - 2;
                           block.disabled = true;
                           // pendingRemoval makes this path award its coin, score and popup only
                           // once, even if update reaches it again.
                           if (!block.pendingRemoval) {
                              ++screen.totalCoins;
                              ++screen.levelScore;
                              screen.updateCoinLabel();
                              Sound hitSound = assets.hitSound;
                              if (hitSound != null) {
                                 hitSound.play();
                              }

                              ProgressDispatcher dispatcher = new ProgressDispatcher(block, 24);
                              block.addTimer(new DelayAction(0.1F, false, dispatcher));
                              float popupX = block.x;
                              float blockY = block.y;
                              float top = block.height / 2.0F + blockY + 20.0F;
                              float popupY = assets.castleFinishSprite.height() / 2.0F + top;
                              Texture coinTexture = assets.castleFinishSprite;
                              screen.addActor(new Label(popupX, popupY, coinTexture, host));
                              screen.addScore(50);
                              block.pendingRemoval = true;
                           }
                        }
                     } else {
                        // Every content type other than coin plays the hit sound first, including
                        // a value that matches none of the names below.
                        Sound hitSound = assets.hitSound;
                        if (hitSound != null) {
                           hitSound.play();
                        }

                        if (((String)((Property)properties.get(1)).value).equals("star")) {
                           Sound itemSound = assets.itemSound;
                           if (itemSound != null) {
                              itemSound.play();
                           }

                           // The star spawns one unit right of the block's centre and 11 above its
                           // y. It goes into obstacleGroup, not the screen's general actor list.
                           float itemX = block.x + 1.0F;
                           float itemY = 11.0F + block.y;
                           Texture texture = assets.starSprite;
                           ProgressHost itemHost = screen.progressHost;
                           Physics.fixtureDef(0.0F, 1.0F, 0.0F, false, (short)4, (short)129);
                           Collectible star = new Collectible(block, itemX, itemY, texture, itemHost, 0);
                           screen.obstacleGroup.addActor(star);
                        } else if (((String)((Property)properties.get(1)).value).equals("diamond")) {
                           Sound itemSound = assets.itemSound;
                           if (itemSound != null) {
                              itemSound.play();
                           }

                           float itemX = block.x + 1.0F;
                           float blockY = block.y;
                           // The diamond starts 20 above the block's top edge and is added
                           // straight to the screen.
                           float itemY = block.height / 2.0F + blockY + 20.0F;
                           Texture texture = assets.diamondSprite;
                           ProgressHost itemHost = screen.progressHost;
                           Physics.fixtureDef(0.0F, 0.6F, 0.0F, false, (short)4, (short)129);
                           screen.addActor(new Pickup(block, itemX, itemY, texture, itemHost, 0));
                        } else if (((String)((Property)properties.get(1)).value).equals("mush")) {
                           Sound mushroomSound = assets.mushroomSound;
                           if (mushroomSound != null) {
                              mushroomSound.play();
                           }

                           // The mush spawn depends on the player's state at hit time. State 0
                           // gets a physics-driven BouncingEnemy built with its own fixture; any
                           // other state gets a ChaserEnemy.
                           if (screen.player.state == 0) {
                              float itemX = block.x;
                              float itemY = block.y + 10.0F;
                              AnimatedTexture texture = assets.mushroomTexture;
                              ProgressHost itemHost = screen.progressHost;
                              PhysicsWorld world = screen.physicsWorld;
                              FixtureDef fixture = Physics.fixtureDef(0.0F, 0.0F, 0.0F, false, (short)4, (short)129);
                              BouncingEnemy mushroom = new BouncingEnemy(block, itemX, itemY, texture, itemHost, world, fixture, 0);
                              screen.obstacleGroup.addActor(mushroom);
                           } else {
                              float itemX = block.x;
                              float itemY = 11.0F + block.y;
                              Texture texture = assets.infinityShootSprite;
                              ProgressHost itemHost = screen.progressHost;
                              ChaserEnemy chaser = new ChaserEnemy(block, itemX, itemY, texture, itemHost, 0);
                              screen.obstacleGroup.addActor(chaser);
                           }
                        } else if (((String)((Property)properties.get(1)).value).equals("balloon")) {
                           float balloonX = block.x;
                           AnimatedTexture texture = assets.balloonRegionAlt;
                           // The balloon is created at y 800 and prepared before its y is read as
                           // the start of a two-second move to 160 above the block. That move
                           // carries a TransitionCallback of kind 3 for this block and balloon.
                           Actor balloon = new Sprite(balloonX, 800.0F, texture, host);
                           balloon.prepare();
                           Sound balloonSound = assets.coinSoundAlt;
                           if (balloonSound != null) {
                              balloonSound.play();
                           }

                           float fromY = balloon.y;
                           float toY = block.y + 160.0F;
                           TransitionCallback callback = new TransitionCallback(block, balloon, 3);
                           balloon.addEffect(new MoveEffect(2.0F, fromY, toY, callback, 2));
                           // A sequence of two ScaleEffects swings the balloon's scale between
                           // 0.95 and 1.05 alongside the move.
                           Effect[] wobble = new Effect[]{new ScaleEffect(1.0F, 0.95F, 1.05F), new ScaleEffect(1.0F, 1.05F, 0.95F)};
                           EffectSequence sequence = new EffectSequence(null, null, wobble);
                           balloon.addEffect(new ActionWrapper(sequence));
                           screen.addActor(balloon);
                        }
                     }
                  }

                  // Second pass over the same contents, after the payout, that picks the block's
                  // animation and whether it stays usable.
                  if (properties.size() > 1) {
                     if (((String)((Property)properties.get(1)).value).equals("coin")) {
                        // Coin blocks bump but stay enabled, and a TaggedDispatcher of kind 18
                        // fires three seconds later.
                        block.enterState(false);
                        TaggedDispatcher dispatcher = new TaggedDispatcher(block, 18);
                        block.addTimer(new DelayAction(3.0F, false, dispatcher));
                        return;
                     }

                     // Any other contents leave the block disabled and showing its spent frame
                     // after the bump.
                     block.disabled = true;
                     block.enterState(false);
                     block.frameIndex = block.level * 3 + 1;
                     return;
                  }

                  // No contents: a player state above zero breaks the block and adds 10 points;
                  // state 0 falls through to a plain bump.
                  if (screen.player.state > 0) {
                     ++screen.powerupCount;
                     screen.addScore(10);
                     block.enterState(true);
                     Sound breakSound = assets.breakSound;
                     if (breakSound != null) {
                        breakSound.play();
                     }

                     float blockX = block.x;
                     float blockY = block.y;
                     int tier = block.level;
                     ArrayList ballBodies = screen.ballBodies;
                     // Debris body sets are reused round-robin.
                     Body[] pieces = (Body[])ballBodies.get(screen.deathCount);
                     // The index wraps with the list size, so with four sets the order runs 0, 1,
                     // 2, 3, 0. ballBodies must not be empty, or get throws.
                     screen.deathCount = (screen.deathCount + 1) % ballBodies.size();

                     for(int i = 0; i < pieces.length; ++i) {
                        Body piece = pieces[i];
                        ((Debris)piece.getUserData()).frameIndex = (tier + 1) * 3 - 1;
                        // Pieces 0 and 1 start at the upper corners and the rest at the lower
                        // ones, each 16 pixels off centre. Upper pieces launch faster (17 against
                        // 14), left and right pieces spin opposite ways, and any piece past index
                        // 3 reuses the lower-right placement.
                        if (i == 0) {
                           // Pixel positions become world units by dividing by 32. A block at
                           // (320, 160) puts piece 0 at (9.5, 5.5).
                           piece.setTransform((blockX - 16.0F) / 32.0F, (blockY + 16.0F) / 32.0F, 0.0F);
                           piece.setLinearVelocity(-2.0F, 17.0F);
                           piece.setAngularVelocity(7.0F);
                        } else if (i == 1) {
                           piece.setTransform((blockX + 16.0F) / 32.0F, (blockY + 16.0F) / 32.0F, 0.0F);
                           piece.setLinearVelocity(2.0F, 17.0F);
                           piece.setAngularVelocity(-7.0F);
                        } else if (i == 2) {
                           piece.setTransform((blockX - 16.0F) / 32.0F, (blockY - 16.0F) / 32.0F, 0.0F);
                           piece.setLinearVelocity(-2.0F, 14.0F);
                           piece.setAngularVelocity(7.0F);
                        } else {
                           piece.setTransform((blockX + 16.0F) / 32.0F, (blockY - 16.0F) / 32.0F, 0.0F);
                           piece.setLinearVelocity(2.0F, 14.0F);
                           piece.setAngularVelocity(-7.0F);
                        }
                     }

                     screen.updateBlockBodies(block, false);
                     int row = block.widthTiles;
                     // row > 1 keeps row - 2 from going below zero, and the obstacle is only added
                     // when that tileGrid cell is empty.
                     if (row > 1 && screen.tileGrid[row - 2][block.heightTiles] == null) {
                        PhysicsWorld world = screen.physicsWorld;
                        float obstacleX = block.x;
                        float obstacleBaseY = block.y;
                        // A static 64 by 32 box tagged enemy_obstacle is placed at the block's x,
                        // at its y plus half its width plus 16.
                        Physics.createBox(world, obstacleX, block.width / 2.0F + obstacleBaseY + 16.0F, 64.0F, 32.0F, 0.0F,
                              BodyDef.BodyType.StaticBody, LevelScreen.enemyObstacleFixture).setUserData("enemy_obstacle");
                        return;
                     }
                  } else {
                     // A state-0 player only bumps an empty block, with the hit sound.
                     Sound hitSound = assets.hitSound;
                     if (hitSound != null) {
                        hitSound.play();
                     }

                     block.enterState(false);
                  }
               }
            }
         }
      }

   }

   public final void enterState(boolean broken) {
      // -999 marks the rest position as not captured yet.
      if (this.restY == -999.0F) {
         this.restY = this.y;
      }

      if (!broken) {
         this.triggerBody.setActive(true);
         Body trigger = this.triggerBody;
         // The bump lifts the trigger by 0.3125 units, which is 10 pixels at the 32-per-unit scale
         // used for debris. The block then rises 20 and falls back, 0.1 seconds each way, and
         // SpawnCallback kind 0 resets the trigger when the fall ends.
         trigger.setTransform(trigger.getPosition().x, this.triggerBody.getPosition().y + 0.3125F, 0.0F);
         float riseFrom = this.restY;
         MoveEffect rise = new MoveEffect(0.1F, riseFrom, riseFrom + 20.0F, 2);
         float fallTo = this.restY;
         GroundLevel block = (GroundLevel)this;
         SpawnCallback callback = new SpawnCallback(block, 0);
         Effect[] steps = new Effect[]{rise, new MoveEffect(0.1F, 20.0F + fallTo, fallTo, callback, 2)};
         this.addEffect(new EffectSequence(null, null, steps));
      } else {
         // The break clears enabled and lifts the trigger by 0.46875 units (15 pixels). After a
         // 0.1-second delay, SpawnCallback kind 1 resets the trigger.
         this.enabled = false;
         this.triggerBody.setActive(true);
         Body trigger = this.triggerBody;
         trigger.setTransform(trigger.getPosition().x, this.triggerBody.getPosition().y + 0.46875F, 0.0F);
         GroundLevel block = (GroundLevel)this;
         SpawnCallback callback = new SpawnCallback(block, 1);
         this.addEffect(new DelayEffect(0.1F, callback));
      }

   }
}
