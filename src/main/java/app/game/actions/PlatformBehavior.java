/*
 * A single per-frame listener whose mode, fixed at construction, picks one of several jobs. Mode 0
 * bounces a MovingPlatform between its origin and origin plus range. Mode 1 freezes a
 * StatefulActor once and schedules a follow-up event. Modes 2 and 3, and any other value, fire a
 * one-time respawn when the player lands on a sprite held by a TransitionCallback. The active
 * field has a different meaning in each mode.
 */
package app.game.actions;

import app.events.Listener;
import app.actors.StatefulActor;
import app.game2.GroundLevel;
import app.game2.ItemPickup;
import app.game2.ItemPickup2;
import app.game2.LevelScreen;
import app.game2.PlayerActor;
import app.physics.dispatch.EventDispatcher;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;
import app.timing.DelayAction;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import app.effects.ActionListener;
import app.effects.MoveEffect;
import app.sprites.GameSprite;

// Per-frame listener whose behavior is selected by its mode.
public final class PlatformBehavior implements Listener {
    /**
     * 0 is the platform bounce and 1 is the actor freeze. 2 and 3 are respawns owned by a
     * GroundLevel and an ItemPickup, and any other value is a respawn owned by an ItemPickup2. The
     * target must have the class the chosen mode casts to.
     */
    public final int mode;
    public final Object target;
    /**
     * In mode 0, this is true while vertical motion may be stopped at the top. In the respawn
     * modes it is false until the respawn fires and then stays true, so each respawn fires once.
     */
    public boolean active;

    public PlatformBehavior(MovingPlatform platform) {
        mode = 0;
        target = platform;
        active = true;
    }

    public PlatformBehavior(ProgressDispatcher target, boolean active) {
        mode = 1;
        this.target = target;
        this.active = active;
    }

    /**
     * Respawn listeners start with active false, so they are armed.
     */
    public PlatformBehavior(ActionListener listener, int mode) {
        this.mode = mode;
        target = listener;
        active = false;
    }

    @Override
    public void act(float delta) {
        switch(mode) {
            case 0: { // MovingPlatform update behavior
                MovingPlatform platform = (MovingPlatform)target;
                PlayerBase player = platform.level;
                float range = platform.range;
                Body body = platform.body;

                // Vertical case: on reaching originY plus range while outgoing, the body is
                // stopped and a standing player's vertical velocity is cleared, once per trip
                // because active is cleared.
                if(platform.direction==1&&platform.y>=platform.originY+range&&platform.phase==1) {
                    if(active) {
                        body.setLinearVelocity(0f, 0f);
                        if(player.isStandingOn(platform)) {
                            Body playerBody = player.body;
                            float vx = playerBody.getLinearVelocity().x;
                            playerBody.setLinearVelocity(vx, 0f);
                        }
                        active = false;
                    }
                    // Scheduled every time this branch runs, with tag 10 and a 0.02 second delay.
                    // Setting phase to -1 keeps the branch from running again until the platform
                    // returns below originY.
                    platform.addAction(new DelayAction(0.02f, false,
                            new TaggedDispatcher(this, 10)));
                    platform.phase = -1;
                }
                else if(platform.direction==1&&platform.y<platform.originY&&platform.phase==-1) {
                    active = true;
                    body.setLinearVelocity(new Vector2(0f, platform.speed));
                    platform.phase = 1;
                }
                else if(platform.direction!=1&&platform.x<platform.originX&&platform.phase==-1) {
                    body.setLinearVelocity(new Vector2(platform.speed, 0f));
                    platform.phase = 1;
                }
                else if(platform.direction!=1&&platform.x>=platform.originX+range&&platform.phase==1) {
                    body.setLinearVelocity(new Vector2(-platform.speed, 0));
                    platform.phase = -1;
                }
                break;
            }
            case 1: { // StatefulActor freeze behavior
                // The target is a ProgressDispatcher whose owner must be a StatefulActor.
                StatefulActor target = (StatefulActor)((ProgressDispatcher)this.target).owner;
                // Once frozen2 is set, this block is skipped on later frames for as long as
                // frozen2 stays true.
                if(!target.flipped&&!target.frozen2&&!target.dead&&!target.hitStunned) {
                    target.frozen2 = true;
                    target.phase = 3;
                    target.addAction(new DelayAction(0.5f,
                            true, new EventDispatcher(this, 15)));
                }
                break;
            }
            case 2: { // GroundLevel respawn behavior
                TransitionCallback tc = (TransitionCallback)target;
                GroundLevel gl = (GroundLevel)tc.target;
                GameSprite sprite = (GameSprite)tc.action;
                // The overlap test also requires the player's y to be above the sprite's y minus
                // half its width, and the player must not be paused.
                if(!active) {
                    if(sprite.overlaps(gl.owner.player)) {
                        PlayerActor player = gl.owner.player;
                        if(player.y>sprite.y-sprite.width/2f&&!player.paused) {
                            active = true;
                            // The sprite gets a MoveEffect built from its current y, and the
                            // player is respawned using the owning screen's cloudsEnterX,
                            // levelWidth and cameraRightLimit.
                            sprite.addEffect(new MoveEffect(2f, sprite.y, 900f, 2));
                            LevelScreen owner = gl.owner;
                            owner.player.respawnAt(sprite, owner.cloudsEnterX,
                                    owner.levelWidth, owner.cameraRightLimit);
                        }
                    }
                }
                break;
            }
            case 3: { // ItemPickup respawn behavior
                TransitionCallback tc = (TransitionCallback)target;
                ItemPickup pickup = (ItemPickup)tc.target;
                GameSprite sprite = (GameSprite)tc.action;
                if(!active) {
                    if(sprite.overlaps(pickup.owner.player)) {
                        PlayerActor player = pickup.owner.player;
                        if(player.y>sprite.y-sprite.width/2f&&!player.paused) {
                            active = true;
                            sprite.addEffect(new MoveEffect(2f, sprite.y, 900f, 2));
                            LevelScreen owner = pickup.owner;
                            owner.player.respawnAt(sprite, owner.cloudsEnterX,
                                    owner.levelWidth, owner.cameraRightLimit);
                        }
                    }
                }
                break;
            }
            // Same respawn as mode 3, except the owner is an ItemPickup2 and the screen comes from
            // its game field.
            default: { // ItemPickup2 respawn behavior
                TransitionCallback tc = (TransitionCallback)target;
                ItemPickup2 pickup = (ItemPickup2)tc.target;
                GameSprite sprite = (GameSprite)tc.action;
                if(!active) {
                    if(sprite.overlaps(pickup.game.player)) {
                        PlayerActor player = pickup.game.player;
                        if(player.y>sprite.y-sprite.width/2f&&!player.paused) {
                            active = true;
                            sprite.addEffect(new MoveEffect(2f, sprite.y, 900f, 2));
                            LevelScreen owner = pickup.game;
                            owner.player.respawnAt(sprite, owner.cloudsEnterX,
                                    owner.levelWidth, owner.cameraRightLimit);
                        }
                    }
                }
                break;
            }
        }
    }
}
