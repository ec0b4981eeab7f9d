/*
 * Runs a bonus block that the player can use up once by hitting it from below, and that gives out
 * the item named by the first property of its map object. Collided checks the hit against the
 * shared GameScene state. It then marks the block collected, clears the scene's canDestroyBlock
 * flag and hands the item name to the static release. release plays the sounds and either credits
 * a coin at once or attaches a star, diamond, mushroom, fire item or balloon. Each of those
 * carries its own pickup check and reward in an anonymous override.
 */
package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.BlockBonus;
import com.priveno.object.Player;
import com.priveno.object.bonus.BoomShoot;
import com.priveno.object.bonus.CoinBlock;
import com.priveno.object.bonus.Diamond;
import com.priveno.object.bonus.Mushroom;
import com.priveno.object.bonus.Star;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public final class ItemBlock extends BlockBonus {
    /**
     * Map object for this block; only the value of its first property is read, as the item name.
     */
    public final TMXObject itemData;
    /**
     * Set on the first accepted hit and never cleared here, so a block gives out its item at most
     * once.
     */
    public boolean collected;
    public final GameScene owner;

    public ItemBlock(GameScene screen, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host, 
                      PhysicsWorld world, FixtureDef fixtureDef, TMXObject data) {
        super(x, y, texture, host, world, fixtureDef);
        this.collected = false;
        this.owner = screen;
        this.itemData = data;
    }

    @Override
    public final void Collided() {
        
        // Block struck from below by the player
        if (isVisible() && owner.canDestroyBlock && !this.collected 
                && owner.player.collidesWith(this) && owner.player.getBody().getLinearVelocity().y >= 0.0f 
                && owner.player.getY() < this.getY()) {
                
            Player player = owner.player;
            float dx = player.getX();
            float myX = this.getX();
            
            // dx holds the player's x, not a difference. With a 64-wide block at x 100, the hit is
            // accepted for player x strictly between 68 and 132.
            if (Math.abs(dx - myX) < this.getWidth() / 2.0f && !owner.player.dead) {
                this.collected = true;
                // Stops the same jump from using up a second block; the contact listener sets the
                // flag again when the player's foot first lands.
                owner.canDestroyBlock = false;
                // The used block keeps its last tile.
                stopAnimation(getTileCount() - 1);
                
                // A block with no properties is still used up and bounces, but releases nothing.
                if (this.itemData.getTMXObjectProperties().size() != 0) {
                    // Only the first property is used. A name that matches none of the known types
                    // still plays the hit sound but spawns nothing.
                    release(owner, this, this.itemData.getTMXObjectProperties().get(0).getValue());
                }
                // The bounce runs for any accepted hit, whatever the item type.
                this.afterCollision();
            }
        }
    }

    /**
     * What a hit block gives: a coin at once, or a star, diamond, mushroom (a fire item for a
     * big player) or balloon rising out of it.
     */
    static void release(final GameScene screen, Sprite block, String typeStr) {
        final ResourcesManager asset = screen.resourcesManager;
        VertexBufferObjectManager host = screen.vbom;
        // The coin branch returns before the hit-block sound, so that sound plays for every other
        // type, including unknown ones.
        if (typeStr.equals("coin")) {
            screen.coinsCollected++;
            screen.collectedCoinsInLevel++;
            screen.addToCoin();
            
            if (asset.coin_sound != null) asset.coin_sound.play();
            
            // The coin sits 20 units above the top edge of the block, lifted by half a coin frame
            // so that its bottom clears that gap.
            float labelY = block.getY() + block.getHeight() / 2.0f + 20.0f + asset.coin_region.getHeight() / 2.0f;
            // With a block at y 300 that is 64 high and a coin frame 32 high, the coin goes to 300
            // + 32 + 20 + 16 = 368.
            CoinBlock lbl = new CoinBlock(block.getX(), labelY, asset.coin_region, host);
            screen.attachChild(lbl);
            // A coin from a block is worth 50 points, the same as a level coin.
            screen.addToScore(50);
            return;
        }
        if (asset.hitblock_sound != null) asset.hitblock_sound.play();
        
        if (typeStr.equals("star")) {
            if (asset.bonus_sound != null) asset.bonus_sound.play();
            
            // The star starts 1 unit right of and 11 units above the block's centre.
            float starX = block.getX() + 1.0f;
            float starY = block.getY() + 11.0f;
            // The override rewards the player only while the star is visible and the player is
            // alive; collidedStart runs first, before the protection and the 250 points.
            Star star = new Star(starX, starY, asset.shield_region, host, screen.physicsWorld, GameScene.BONUS_FIXTURE_DEF) {
                @Override
                public void Collided() {
                    if (isVisible() && screen.player.collidesWith(this) && !screen.player.dead) {
                        collidedStart();
                        screen.player.setProtectedByStar(50);
                        screen.addToScore(250);
                    }
                }
            };
            star.setZIndex(1);
            screen.attachChild(star);
            // Sorting makes the new z index take effect, so the star draws above children at the
            // default z.
            screen.sortChildren();
        } else if (typeStr.equals("diamond")) {
            if (asset.bonus_sound != null) asset.bonus_sound.play();
            
            float diamondX = block.getX() + 1.0f;
            float diamondY = block.getY() + block.getHeight() / 2.0f + 20.0f;
            // The diamond plays the coin sound and gives 350 points; nothing else about the player
            // changes.
            Diamond diamond = new Diamond(diamondX, diamondY, asset.diamond_region, host, screen.physicsWorld, GameScene.BONUS_FIXTURE_DEF) {
                @Override
                public void collided() {
                    if (isVisible() && screen.player.collidesWith(this) && !screen.player.dead) {
                        collidedStart();
                        if (asset.coin_sound != null) asset.coin_sound.play();
                        screen.addToScore(350);
                    }
                }
            };
            screen.attachChild(diamond);
        } else if (typeStr.equals("mush")) {
            if (asset.mushroom_appear_sound != null) asset.mushroom_appear_sound.play();
            
            // A small player gets the mushroom. Any larger state gets the fire item instead.
            if (screen.player.playerState == 0) {
                float enemyX = block.getX();
                float enemyY = block.getY() + 10.0f;
                Mushroom mushroom = new Mushroom(enemyX, enemyY, asset.power_up_region, host, screen.physicsWorld, GameScene.BONUS_FIXTURE_DEF) {
                    @Override
                    public void collided() {
                        if (isVisible() && screen.player.collidesWith(this) && !screen.player.dead) {
                            collidedStart();
                            // The state is checked again on pickup, so a player who grew after the
                            // mushroom appeared gets only the 100 points.
                            if (screen.player.playerState == 0) {
                                screen.player.increasePlayerState(1);
                            }
                            screen.addToScore(100);
                        }
                    }
                };
                // Z index 0 followed by the sort keeps the mushroom under the star and the fire
                // item, which use 1.
                mushroom.setZIndex(0);
                screen.attachChild(mushroom);
                screen.sortChildren();
            } else {
                float projX = block.getX();
                float projY = block.getY() + 11.0f;
                // Unlike the other items, it is built without the physics world or fixture def.
                BoomShoot proj = new BoomShoot(projX, projY, asset.infinity_shoot_region, host) {
                    @Override
                    public void Collided() {
                        Player p = screen.player;
                        // The player must touch it at or above the item's y, within half its
                        // width plus 10.
                        if (isVisible() && p.collidesWith(this) && !p.dead && p.getY() >= getY()
                                && p.getX() + 10.0f > getX() - getWidth() / 2.0f && p.getX() - 10.0f < getX() + getWidth() / 2.0f) {
                            // With the item at x 200 and 40 wide, the player's x must lie strictly
                            // between 170 and 230.
                            collidedStart();
                            // State 0 steps up to 1, and any positive state goes to 2.
                            if (p.playerState == 0) {
                                p.increasePlayerState(1);
                            } else if (p.playerState > 0) {
                                // A negative state changes nothing here, but the animation still
                                // restarts and the 100 points are still added.
                                p.increasePlayerState(2);
                            }
                            p.startAnimation();
                            screen.addToScore(100);
                        }
                    }
                };
                proj.setZIndex(1);
                screen.attachChild(proj);
                screen.sortChildren();
            }
        } else if (typeStr.equals("balloon")) {
            // The balloon starts at a fixed y of 800 and moves to 160 above the block over 2
            // seconds; from then on the player can catch it from above.
            final Sprite balloon = new Sprite(block.getX(), 800.0f, asset.balloon_region, host);
            if (asset.balloon_sound != null) asset.balloon_sound.play();
            
            // With the block at y 300, the balloon moves from 800 down to 460.
            float liftY = block.getY() + 160.0f;
            // The catch handler is registered only when the move finishes, so the balloon cannot
            // be caught while it is still travelling.
            balloon.registerEntityModifier(new MoveYModifier(2.0f, balloon.getY(), liftY, new IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    balloon.registerUpdateHandler(new IUpdateHandler() {
                        boolean active = false;

                        @Override
                        public void onUpdate(float pSecondsElapsed) {
                            Player player = screen.player;
                            // The player must be above the balloon's lower half-width line and
                            // alive, so a touch from below does not lift them.
                            if (!active && balloon.collidesWith(player) && player.getY() > balloon.getY() - balloon.getWidth() / 2f && !player.dead) {
                                // The flag makes the lift fire only once; after that the handler
                                // stays registered but does nothing.
                                active = true;
                                // The balloon rises to y 900 over 2 seconds, the same duration
                                // passed to animateBalloon, so the player is carried for as long
                                // as the balloon moves.
                                balloon.registerEntityModifier(new MoveYModifier(2f, balloon.getY(), 900f));
                                player.animateBalloon(balloon, 2f, screen.cloudsFallX, screen.maxXBounds,
                                        screen.maxXBounds2, screen.camera.getBoundsYMax());
                            }
                        }

                        @Override
                        public void reset() {
                        }
                    });
                }
            }));
            
            // Endless pulse between 0.95 and 1.05 scale, one second each way, that runs beside the
            // move modifiers.
            balloon.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(1.0f, 0.95f, 1.05f), new ScaleModifier(1.0f, 1.05f, 0.95f))));
            // The balloon is a plain sprite with no body, so the catch depends only on the sprite
            // overlap test.
            screen.attachChild(balloon);
        }
    }
}
