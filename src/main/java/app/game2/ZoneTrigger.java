/*
 * Each frame after the base update, a zone checks the player. Modes 0 and 1 act while the living
 * player overlaps the zone within 20 of its x. They share isAdsShown as a latch, so whichever zone
 * sets it first blocks the other until it is cleared. Mode 2 teleports the player once per
 * teleporting flag: it syncs the body to the actor and resets the sea background texture. After
 * 0.3 s a PathBuilder runs with the level's finish x and width.
 */
package app.game2;

import host.ProgressHost;
import app.assets.GameAssets;
import app.game.actions.PathBuilder;
import timing.DelayAction;
import widgets.TouchButton;

// sensor zone; modes 0 and 1 set the level flags, mode 2 teleports the player
public final class ZoneTrigger extends TouchButton
{
  public final LevelScreen game;
    public final int mode;

    public ZoneTrigger(LevelScreen game, float x, float y, ProgressHost host, int mode) {
      // Mode 1 zones are 2 wide and the others 5, all 10 high. The second constructor takes the
      // width and always builds mode 2.
      super(x, y, (mode == 1 ? 2 : 5), 10, host);
      this.mode = mode;
      this.game = game;
    }
  
    public ZoneTrigger(LevelScreen game, float x, float y, float w, ProgressHost host) {
      super(x, y, w, 10, host);
      mode = 2;
      this.game = game;
    }
  
    @Override
    public void update(float dt)
    {
      switch (mode) {
        
        case 0:
        {
          super.update(dt);
          LevelScreen g = game;
          if (g.player.overlaps(this) && 
            (!g.player.dead) && 
            (Math.abs(g.player.x - x) < 20.0f))
          {
            if (!g.isAdsShown)
            {
              g.isGameOver = true;
              g.isAdsShown = true;
              g.isWaitingRespawn = true;
            }
          }
          else
          {
            g.isWaitingRespawn = false;
            // On leaving, the latch is released only if the mode 1 zone is not holding
            // isHudVisible, so standing in that zone keeps it set.
            if ((g.isAdsShown) && (!g.isHudVisible)) {
              g.isAdsShown = false;
            }
          }
          break;
        }
        
        case 1:
        {
          super.update(dt);
          LevelScreen g = game;
          if (g.player.overlaps(this) && 
            (!g.player.dead) && 
            (Math.abs(g.player.x - x) < 20.0f))
          {
            if (!g.isAdsShown)
            {
              g.isGameOver = false;
              g.isAdsShown = true;
              g.isHudVisible = true;
            }
          }
          else
          {
            g.isHudVisible = false;
            // The mirror of mode 0: the latch stays set while isWaitingRespawn still marks the
            // player inside a mode 0 zone.
            if ((g.isAdsShown) && (!g.isWaitingRespawn)) {
              g.isAdsShown = false;
            }
          }
          break;
        }
        
        default:
        {
          super.update(dt);
          LevelScreen g = game;
          // The teleporting flag stops repeat triggers on the following frames while the player is
          // still overlapping.
          if (g.player.overlaps(this) && (!g.player.teleporting))
          {
            PlayerActor player = g.player;
            float fx = g.cloudsFinishX;
            float w = g.levelWidth;
            player.teleporting = true;
            // Pixel coordinates are divided by 32 so the body matches the actor's current position
            // before the path starts.
            player.body.setTransform(player.x / 32.0F, player.y / 32.0F, 0.0F);
            GameAssets.instance.seaBackTexture.reset();
            player.addAction(new DelayAction(0.3F, false, new PathBuilder(player, fx, w)));
          }
          break;
        }
        }
    }
}
