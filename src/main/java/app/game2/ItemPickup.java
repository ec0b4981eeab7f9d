/*
 * Handles a block that the player strikes from below. Each onUpdate checks that the block is on
 * screen and that the player overlaps it, has a non-negative vertical velocity, is below it and is
 * within half its width. A hit marks the block as used and clears the screen's blockHitAllowed
 * flag. The first property of the item data then picks the reward: a coin with score and label, a
 * star, a diamond, a spawn that depends on the player's state, or a rising balloon. The block then
 * starts sliding.
 */
package app.game2;

import core.ProgressHost;
import app.assets.GameAssets;
import app.game.actions.SlidingPlatform;
import app.game.actions.TransitionCallback;
import tasks.ActionTask;
import timers.DelayAction;
import actors.Actor;
import effects.ActionWrapper;
import effects.Effect;
import effects.EffectSequence;
import effects.Keyframe2;
import effects.MoveEffect;
import sprites.Sprite;
import graphics.Texture;
import audio.Sound;
import helpers.Label;
import physics.Physics;
import physics.PhysicsWorld;
import items.ItemDef;
import items.Property;
import items.PropertyList;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class ItemPickup extends SlidingPlatform {
    public final ItemDef itemData;
    public boolean collected;
    public final LevelScreen owner;

    public ItemPickup(LevelScreen screen, float x, float y, Texture texture, ProgressHost host, 
                      PhysicsWorld world, FixtureDef fixtureDef, ItemDef data) {
        super(x, y, texture, host, world, fixtureDef);
        this.collected = false;
        this.owner = screen;
        this.itemData = data;
    }

    @Override
    public final void onUpdate() {
        LevelScreen screen = this.owner;
        ProgressHost host = screen.host;
        GameAssets asset = screen.assets;
        
        // Block struck from below by the player
        if (!isOffScreen(screen.screenSize) && screen.blockHitAllowed && !this.collected 
                && screen.player.overlaps(this) && screen.player.body.getLinearVelocity().y >= 0.0f 
                && screen.player.y < this.y) {
                
            // The player's x must lie strictly within half the block's width of its x; for
            // example, width 32 at x 100 accepts 84 to 116. Clearing blockHitAllowed stops any
            // block from being struck until the flag is set true again.
            PlayerActor player = screen.player;
            float dx = player.x;
            float myX = this.x;
            
            if (Math.abs(dx - myX) < this.width / 2.0f && !screen.player.paused) {
                this.collected = true;
                screen.blockHitAllowed = false;
                
                PropertyList props = this.itemData.properties;
                // An empty property list gives no sound and no reward, but the block is still
                // marked used and still slides.
                if (props.size() != 0) {
                    // The first property's value must be a String; any other type makes this cast
                    // throw ClassCastException.
                    String typeStr = (String) ((Property) props.get(0)).value;
                    
                    if (typeStr.equals("coin")) {
                        screen.totalCoins++;
                        screen.levelScore++;
                        screen.updateCoinLabel();
                        
                        Sound snd = asset.blockHitSound;
                        if (snd != null) snd.play();
                        
                        // ActionTask code 22 runs 0.1 seconds later through a DelayAction.
                        ActionTask hideTask = new ActionTask(this, 22);
                        this.addTimer(new DelayAction(0.1f, false, hideTask));
                        
                        // The label is placed 20 units beyond the block's half height, plus half
                        // its own frame height. For example, y 300, height 32 and frame height 16
                        // give 300 + 16 + 20 + 8 = 344.
                        float labelY = this.y + this.height / 2.0f + 20.0f + asset.coinTexture.frameHeight() / 2.0f;
                        Label lbl = new Label(this.x, labelY, asset.coinTexture, host);
                        screen.addActor(lbl);
                        screen.addScore(50);
                    } else {
                        // Every non-coin type plays the block-hit sound, including a type that
                        // none of the branches below matches. A matched type adds its own sound on
                        // top.
                        Sound snd = asset.blockHitSound;
                        if (snd != null) snd.play();
                        
                        if (typeStr.equals("star")) {
                            Sound gemCollect = asset.itemAppearSound;
                            if (gemCollect != null) gemCollect.play();
                            
                            float starX = this.x + 1.0f;
                            float starY = this.y + 11.0f;
                            FixtureDef colliderDef = Physics.createFixtureDef(0.0f, 1.0f, 0.0f, false, (short)4, (short)129);
                            
                            // The star goes into obstacleGroup rather than the screen itself, and
                            // gets this block as its level.
                            Collectible star = new Collectible(this, starX, starY, asset.starSprite, screen.host, 1);
                            screen.obstacleGroup.addActor(star);
                            
                        } else if (typeStr.equals("diamond")) {
                            Sound gemCollect = asset.itemAppearSound;
                            if (gemCollect != null) gemCollect.play();
                            
                            float diamondX = this.x + 1.0f;
                            float diamondY = this.y + this.height / 2.0f + 20.0f;
                            FixtureDef colliderDef = Physics.createFixtureDef(0.0f, 0.6f, 0.0f, false, (short)4, (short)129);
                            
                            Pickup diamond = new Pickup(this, diamondX, diamondY, asset.diamondSprite, screen.host, 1);
                            screen.addActor(diamond);
                            
                        } else if (typeStr.equals("mush")) {
                            Sound mushCollect = asset.mushroomSound;
                            if (mushCollect != null) mushCollect.play();
                            
                            // A player in state 0 gets a BouncingEnemy, drawn at z 0 after
                            // sortChildren. Any other state gets a ChaserEnemy in obstacleGroup.
                            // Both use variant 1, so they cast their level back to ItemPickup.
                            if (screen.player.state == 0) {
                                float enemyX = this.x;
                                float enemyY = this.y + 10.0f;
                                FixtureDef colliderDef = Physics.createFixtureDef(0.0f, 0.0f, 0.0f, false, (short)4, (short)129);
                                
                                BouncingEnemy shardEnemy = new BouncingEnemy(this, enemyX, enemyY, asset.mushroomSprite, screen.host, screen.physicsWorld, colliderDef, 1);
                                shardEnemy.zIndex = 0;
                                screen.addActor(shardEnemy);
                                screen.sortChildren();
                            } else {
                                float projX = this.x;
                                float projY = this.y + 11.0f;
                                ChaserEnemy proj = new ChaserEnemy(this, projX, projY, asset.infinityShootSprite, screen.host, 1);
                                screen.obstacleGroup.addActor(proj);
                            }
                            
                        } else if (typeStr.equals("balloon")) {
                            float spawnX = this.x;
                            float spawnY = 800.0f;
                            // The balloon starts at y 800 and moves over 2 seconds to 160 above
                            // the block. A TransitionCallback with code 4 receives both the block
                            // and the balloon.
                            Actor balloon = new Sprite(spawnX, spawnY, asset.balloonSprite, host);
                            balloon.prepare();
                            
                            Sound ballonPop = asset.balloonSound;
                            if (ballonPop != null) ballonPop.play();
                            
                            float liftY = this.y + 160.0f;
                            MoveEffect web = new MoveEffect(2.0f, balloon.y, liftY, new TransitionCallback(this, balloon, 4), 2);
                            balloon.addEffect(web);
                            
                            // Two Keyframe2 steps with swapped values are chained in an
                            // EffectSequence and wrapped in an ActionWrapper.
                            Effect b1 = new Keyframe2(1.0f, 0.95f, 1.05f);
                            Effect b2 = new Keyframe2(1.0f, 1.05f, 0.95f);
                            EffectSequence breathe = new EffectSequence(null, null, new Effect[]{b1, b2});
                            balloon.addEffect(new ActionWrapper(breathe));
                            screen.addActor(balloon);
                        }
                    }
                }
                // Runs for every accepted hit, whatever the reward. It runs only once per block,
                // because collected is now true.
                this.enableSlide();
            }
        }
    }
}
