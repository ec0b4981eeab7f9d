package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.BlockBonus;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// hidden item block that appears and releases its content when the player hits it from below
public final class HiddenBlock extends BlockBonus
{

  public final GameScene game;
  /**
   * These index blocksArray; the block fills cells row..row+1 and col..col+1.
   */
  public final int row, col;
  public final TMXObject itemDef;
  /**
   * Once set, every later hit is ignored, so the content is released once.
   */
  public boolean collected = false;

  public HiddenBlock(float x, float y, int row, int col,
                     FixtureDef fixDef, GameScene game, PhysicsWorld physicsWorld, TMXObject itemDef, ITiledTextureRegion tex, VertexBufferObjectManager host) {
    super(x, y, tex, host, physicsWorld, fixDef);
    this.game = game;
    this.row = row;
    this.col = col;

    this.itemDef = itemDef;
  }


    @Override
    public void Collided() {
      // While canDestroyBlock is false, any further hits on any block are ignored until the
      // player lands again.
      if (game.canDestroyBlock) {
        // A hit counts only when the player overlaps the block, is not falling, has the top third
        // of the body below y-32, stands within 16 px horizontally, and is alive.
        if (this.collected || !game.player.collidesWith(this) || 
          (game.player.getBody().getLinearVelocity().y < 0.0F) || 
            game.player.getHeight() / 3.0F * game.player.getScaleY() + (game.player.getY() - game.player.getHeight() / 2.0F) >= getY() - 32.0f || 
          Math.abs(game.player.getX() - this.getX()) > 16.0f || 
            game.player.dead) {
          
        } else {
            // Both latches are set before the grid and content work, so a second call in the same
            // frame does nothing.
            this.collected = true;
            game.canDestroyBlock = false;
            if (!game.showHiddenBlocks)
            {
              // Marks all four cells of the 2x2 block as this object. This needs row+1 and col+1
              // to lie inside blocksArray.
              game.blocksArray[row][col] = this;
              game.blocksArray[row][(col + 1)] = this;
              game.blocksArray[(row + 1)][col] = this;
              game.blocksArray[(row + 1)][(col + 1)] = this;
              // This passes true, where a broken HitBlock passes false to remove its line body.
              game.editLineBodies(this, true);
            }
            // The block shows up in its used look.
            setVisible(true);
            // This stops on the last tile; for example, four tiles stop on tile 3.
            stopAnimation(getTileCount() - 1);
            // Only the first property picks the content. A block with no properties gives nothing
            // but still counts as found.
            if (itemDef.getTMXObjectProperties().size() != 0)
            {
              ItemBlock.release(game, this, itemDef.getTMXObjectProperties().get(0).getValue());
            }
            // The block counts as found whether or not hidden blocks are shown.
            game.hiddenBlocksFound += 1;
            // body2 is switched on only after the first valid hit.
            body2.setActive(true);
          // Once hidden blocks are shown, the grid is not updated above. The block bounces
          // instead.
          if (game.showHiddenBlocks)
          {
            afterCollision();
          }
        }
      }
    }
}
