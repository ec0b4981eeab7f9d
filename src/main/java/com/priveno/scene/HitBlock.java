package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.DestroyableBlock;
import com.priveno.object.Player;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Destroyable block the player hits from below: a big player breaks a plain one, a block with
 * content (property 1) gives it once and stays as a used block.
 */
public final class HitBlock extends DestroyableBlock {

    public final TMXObject spawnData;
    /**
     * Once true, further hits on this block do nothing.
     */
    public boolean disabled;
    /**
     * This stops a coin block from releasing its coin more than once.
     */
    public boolean pendingRemoval;
    public final int widthTiles;
    public final int heightTiles;
    public final GameScene owner;

    public HitBlock(float width, float height, int widthTiles_in, int heightTiles_in, FixtureDef fixtureDef,
                GameScene screen, PhysicsWorld world, TMXObject data, ITiledTextureRegion texture, VertexBufferObjectManager host) {
        super(width, height, texture, host, world, fixtureDef);
        owner = screen;
        spawnData = data;
        widthTiles = widthTiles_in;
        heightTiles = heightTiles_in;
        disabled = false;
        pendingRemoval = false;
    }

   @Override
   public final void Collided() {
      ResourcesManager assets = owner.resourcesManager;
      // Hits are handled only for visible blocks and only while screen.canDestroyBlock is true;
      // it is cleared on a hit, acting as a one-hit latch until the player lands again.
      if (isVisible() && owner.canDestroyBlock) {
         Player player = owner.player;
         // py is -999 until the first bump, so a block counts as at rest before that or when it is
         // back at its rest y.
         boolean atRest = py == -999 || getY() == py;
         // The player must overlap and must not be moving down; this is the same rule HiddenBlock
         // uses.
         if (!disabled && atRest && player.collidesWith(this)
               && owner.player.getBody().getLinearVelocity().y >= 0.0F) {
            // The player must be below the block and within half the block width of its centre.
            if (player.getY() < getY() && Math.abs(player.getX() - getX()) < getWidth() / 2.0F) {
               // A dead player's touch is ignored.
               if (!player.dead) {
                  TMXProperties<TMXObjectProperty> properties = spawnData.getTMXObjectProperties();
                  // The latch is cleared for every valid hit, even a small player's bump of a
                  // plain block.
                  owner.canDestroyBlock = false;
                  // A plain block with no extra property is disabled by a powered-up player.
                  if (player.playerState > 0 && properties.size() == 1) {
                     disabled = true;
                  }

                  // With two or more properties, entry 1 names the content.
                  if (properties.size() > 1) {
                     String content = properties.get(1).getValue();
                     if (content.equals("coin")) {
                        // For type 0 this picks tile 1, for type 1 tile 4.
                        setCurrentTileIndex((type + 1) * 3 - 2);
                        disabled = true;
                        // The coin is released only on the first pass, even if disabled is reset
                        // elsewhere.
                        if (!pendingRemoval) {
                           ItemBlock.release(owner, this, content);
                           pendingRemoval = true;
                        }
                        // A coin block bumps with false and stays; only the break path passes
                        // true.
                        afterCollision(false);
                        return;
                     }

                     // Content other than a coin is released on this hit; disabled then blocks any
                     // repeat.
                     ItemBlock.release(owner, this, content);
                     // Content blocks bump and stop here, showing the used tile.
                     disabled = true;
                     afterCollision(false);
                     // For type 0 this is tile 1, the same as a spent coin block.
                     setCurrentTileIndex(type * 3 + 1);
                     return;
                  }

                  // Only a powered player with no content breaks the block.
                  if (player.playerState > 0) {
                     // Each broken block adds 10 points and one to the scene's count.
                     owner.blockDestroyed++;
                     owner.addToScore(10);
                     afterCollision(true);
                     if (assets.block_destroyed_sound != null) {
                        assets.block_destroyed_sound.play();
                     }

                     // The four debris pieces fly from the block's corners.
                     owner.animateDestroyElements(getX(), getY(), type);

                     // Removes the block's line body from the row.
                     owner.editLineBodies(this, false);
                     // rowArray and colArray are this block's grid cell; row > 1 keeps row - 2 in
                     // range, e.g. row 2 checks row 0.
                     int row = rowArray;
                     // If the cell two rows up at this column is empty, a 64 by 32 static
                     // enemy_obstacle box goes above the block.
                     if (row > 1 && owner.blocksArray[row - 2][colArray] == null) {
                        // The box's centre is y + height/2 + 16, so its 32 px rest on the block's
                        // top; e.g. y 100 and height 64 give a centre of 148, spanning 132 to 164.
                        PhysicsFactory.createBoxBody(owner.physicsWorld, getX(), getHeight() / 2.0F + getY() + 16.0F, 64.0F, 32.0F,
                              BodyDef.BodyType.StaticBody, GameScene.ENEMY_OBSTACLE_FIXTURE_DEF).setUserData("enemy_obstacle");
                     }
                  } else {
                     // A small player on a plain block only plays the bump sound and bumps it, so
                     // the block stays.
                     if (assets.hitblock_sound != null) {
                        assets.hitblock_sound.play();
                     }

                     afterCollision(false);
                  }
               }
            }
         }
      }
   }
}
