/*
 * A block reacts once when the player strikes it from below. It marks itself collected and
 * consumed, may write itself into a 2x2 area of the tile grid, and releases content chosen by the
 * first value in its item properties. Coins are counted and scored directly. Star, diamond,
 * mushroom and balloon each spawn a moving actor with a sound. A hit also clears the level's
 * isSoundOn flag, which gates every hit, so no block of this class reacts again until that flag is
 * set true.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import host.ProgressHost;
import textures.Texture;
import textures.Texture2;
import popups.Label;
import app.assets.GameAssets;
import app.game.actions.SlidingPlatform;
import app.game.actions.TransitionCallback;
import app.physics.dispatch.EventDispatcher;
import timing.DelayAction;
import effects.ActionWrapper;
import effects.Effect;
import effects.EffectSequence;
import effects.Keyframe2;
import effects.MoveEffect;
import sprites.Sprite;
import physics.Physics;
import physics.PhysicsWorld;
import maps.ItemDef;
import maps.Property;
import maps.PropertyList;

// item block that releases its content when the player hits it from below
public final class ItemPickup2 extends SlidingPlatform
{

  public final LevelScreen game;
  public final int row, col;
  public final ItemDef itemDef;
  public boolean collected = false;

  public ItemPickup2(float x, float y, int row, int col,
                     ProgressHost host, Texture tex, LevelScreen game, FixtureDef fixDef, PhysicsWorld physicsWorld, ItemDef itemDef) {
    super(x, y, tex, host, physicsWorld, fixDef);
    this.game = game;
    this.row = row;
    this.col = col;

    this.itemDef = itemDef;
  }


    @Override
    public void onUpdate() {
      LevelScreen g = game;
      ProgressHost a = g.host;
      GameAssets __ = g.assets;
      if (this.isHidden(g.stage)) {
      }
      else if (g.isSoundOn) {
        // A hit is ignored when the player is moving downward, is dead, or is more than 16 from
        // the block's x. It is also ignored when the player's bottom plus a third of the scaled
        // height reaches y - 32. For example, y 100, height 48 and scale 1 give 76 + 16 = 92, so a
        // block at y 130, with a limit of 98, counts the hit.
        if (this.collected || !g.player.overlaps(this) || 
          (g.player.body.getLinearVelocity().y < 0.0F) || 
            g.player.height / 3.0F * g.player.scaleY + (g.player.y - g.player.height / 2.0F) >= y - 32.0f || 
          Math.abs(g.player.x - this.x) > 16.0f || 
            g.player.dead) {
          
        } else {
            this.collected = true;
            g.isSoundOn = false;
            if (!g.hiddenBlocksRevealed)
            {
              // Writes the four cells at (row, col) through (row + 1, col + 1), so row + 1 and col
              // + 1 must be inside the grid.
              g.tileGrid[row][col] = this;
              g.tileGrid[row][(col + 1)] = this;
              g.tileGrid[(row + 1)][col] = this;
              g.tileGrid[(row + 1)][(col + 1)] = this;
              g.updateBlockBodies(this, true);
            }
            this.active = false;
            lastIndex = (computeIndex() - 1);
            consumed = true;
            PropertyList props = itemDef.properties;
            // With empty properties nothing is released, but the hit still counts and enables the
            // bottom body.
            if (props.size() != 0)
            {
              // Only the first property is read, and its value must be a String.
              if (((String)((Property)props.get(0)).value).equals("coin"))
              {
                g.totalCoins += 1;
                ++g.levelScore;
                g.updateCoinLabel();
                if (__.hedgehogAudio != null) {
                  __.hedgehogAudio.play();
                }
                // A coin adds one coin and one level point, sends code 19 back to this block after
                // 0.1 s, floats a sprite above it and adds 50 score.
                EventDispatcher action = new EventDispatcher(this, 19);
                addAction(new DelayAction(0.1f, false, action));
                Texture obj = __.castleFinishSprite;
                g.addActor(new Label(x, height / 2.0f + y + 20 + obj.height() / 2.0f, obj, a));
                g.addScore(50);
              }
              else
              {
                if (__.hedgehogAudio != null) {
                  __.hedgehogAudio.play();
                }
                if (((String)((Property)props.get(0)).value).equals("star"))
                {
                  if (__.sawAudio != null) {
                    __.sawAudio.play();
                  }
                  Texture obj = __.starSprite;
                  Physics.createFixtureDef(0.0f, 1.0f, 0.0f, false, (short)4, (short)129);
                  Collectible c = new Collectible(this, x, y + 11, obj, a, 2);
                  g.obstacleGroup.addActor(c);
                }
                else if (((String)((Property)props.get(0)).value).equals("diamond"))
                {
                  if (__.sawAudio != null) {
                    __.sawAudio.play();
                  }
                  Texture obj = __.diamondSprite;
                  Physics.createFixtureDef(0.0f, 0.6f, 0.0f, false, (short)4, (short)129);
                  g.addActor(new Pickup(this, x + 1, height / 2.0f + y + 20, obj, a, 2));
                }
                else if (((String)((Property)props.get(0)).value).equals("mush"))
                {
                  if (__.turtleAudio != null) {
                    __.turtleAudio.play();
                  }
                  // A mushroom gives a bouncing power-up at power level 0, and a chaser at any
                  // higher level.
                  if (g.player.powerLevel == 0)
                  {
                    Texture2 obj = __.powerUpRegion;
                    FixtureDef bounceDef = Physics.createFixtureDef(0.0f, 0.0f, 0.0f, false, (short)4, (short)129);
                    BouncingEnemy B = new BouncingEnemy(this, x, y + 10, obj, a,
                      g.physicsWorld, bounceDef, 2);
                    g.obstacleGroup.addActor(B);
                  }
                  else
                  {
                    Texture obj = __.infinityShootSprite;
                    ChaserEnemy c = new ChaserEnemy(this, x, y + 11, obj, a, 2);
                    g.obstacleGroup.addActor(c);
                  }
                }
                else if (((String)((Property)props.get(0)).value).equals("balloon"))
                {
                  Texture2 rgn = __.balloonRegionAlt;
                  // The balloon starts at y 800 and moves over 2 to 160 above the block, ending
                  // with TransitionCallback mode 5. It also wobbles through two keyframes that
                  // swap its scale between 0.95 and 1.05.
                  Sprite balloon = new Sprite(x, 800, rgn, a);
                  balloon.centerOrigin();
                  if (__.coinSoundAlt != null) {
                    __.coinSoundAlt.play();
                  }
                  float startY = balloon.y;
                  float endY = y + 160;
                  MoveEffect anim = new MoveEffect(2.0f, startY, endY, new TransitionCallback(this, balloon, 5), 2);
                  balloon.addEffect(anim);
                  EffectSequence popFx = new EffectSequence(null, null, new Effect[] {new Keyframe2(1.0f, 0.95f, 1.05f),
                    new Keyframe2(1.0f, 1.05f, 0.95f)});
                  balloon.addEffect(new ActionWrapper(popFx));
                  g.addActor(balloon);
                }
              }
            }
            // These steps run for every accepted hit, whatever the content.
            g.hitCount += 1;
            bottomBody.setActive(true);
          // settle runs only when hidden blocks are already revealed, which is the case where the
          // grid writes above are skipped.
          if (g.hiddenBlocksRevealed)
          {
            settle();
          }
        }
      }
    }
}
