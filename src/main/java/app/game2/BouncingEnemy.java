/*
 * Runs a sprite that rises 40 units over 0.7 seconds when created. Once it has a physics body, it
 * moves sideways at a speed of at least 5, turns around when blocked, and gets an upward kick when
 * it rises. While active, it checks for overlap with the player of the level object it came from.
 * On contact it removes itself, puts the player in state 1 and adds 100 points. lastX carries the
 * previous update's y and is what the rise test compares against.
 */
package app.game2;

import app.game.actions.PhysicsActor;
import core.ProgressHost;
import graphics.Texture2;
import physics.PhysicsWorld;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import sprites.Sprite;
import effects.MoveEffect;
import helpers.BodyCreator;
import timers.DelayAction;
import app.store.ProgressDispatcher;

public final class BouncingEnemy extends Sprite {

    public final int variant;
    /**
     * Must match variant: GroundLevel for 0, ItemPickup for 1, ItemPickup2 for any other value.
     * Otherwise the cast in update throws.
     */
    public final PhysicsActor level;
    public final float startX;
    public boolean movingRight;
    public final float maxSpeed;
    public float horizontalSpeed;
    public boolean triggered;
    public float lastX;
    public boolean active;
    public Body physicsBody;

    public BouncingEnemy(PhysicsActor levelRef, float startX_in, float startY, Texture2 texture, ProgressHost host, PhysicsWorld world, FixtureDef fixtureDef, int variantType) {
        super(startX_in, startY, texture, host);
        variant = variantType;
        level = levelRef;
        maxSpeed = 5.0f;
        active = false;
        movingRight = true;
        setScale(0.8f, 0.8f);
        // A BodyCreator built from the world and fixture def is passed as this rise's callback.
        // Until physicsBody is non-null, the movement block in update is skipped.
        MoveEffect jumpEffect = new MoveEffect(0.7f, y, y + 40.0f, new BodyCreator(this, world, fixtureDef), 2);
        addEffect(jumpEffect);
        startX = x;
        // lastX holds a y value, not an x value; update compares it with the current y.
        lastX = y;
        triggered = false;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);

        if (active) {
            switch (variant) {
                case 0: {
                    GroundLevel ground = (GroundLevel) level;
                    if (!triggered) {
                        LevelScreen game = ground.owner;
                        if (game.player.overlaps(this) && !game.player.paused) {
                            deactivate();
                            triggered = true;
                            game.player.setState(1);
                            game.addScore(100);
                        }
                    }
                    break;
                }
                case 1: {
                    ItemPickup pickup = (ItemPickup) level;
                    LevelScreen game = pickup.owner;
                    if (!triggered && game.player.overlaps(this) && !game.player.paused) {
                        deactivate();
                        triggered = true;
                        game.player.setState(1);
                        game.addScore(100);
                    }
                    break;
                }
                default: {
                    ItemPickup2 pickup2 = (ItemPickup2) level;
                    LevelScreen game = pickup2.game;
                    if (!triggered && game.player.overlaps(this) && !game.player.paused) {
                        deactivate();
                        triggered = true;
                        game.player.setState(1);
                        game.addScore(100);
                    }
                    break;
                }
            }
        }

        if (physicsBody != null) {
            float oldStartX = y;
            float currentX = lastX;
            float moveDirection = maxSpeed;

            // A rise of more than 3 units since the last update counts as a bounce. The kick fires
            // only in the first half of each 64-unit stretch measured from startX. For example, x
            // 100, width 40 and startX 90 give (120 - 90) % 64 = 30, which is under 32, so
            // velocity becomes (-5, 9) or (5, 9). Java's % keeps the sign, so any centre left of
            // startX gives a negative value and always kicks.
            if (oldStartX > currentX + 3.0f) {
                float jumpCycle = (x + width / 2.0f - startX) % 64.0f;
                if (jumpCycle < 32.0f) {
                    boolean wasMovingDown = movingRight;
                    if (wasMovingDown) {
                        physicsBody.setLinearVelocity(-moveDirection, 9.0f);
                    } else if (!wasMovingDown) {
                        physicsBody.setLinearVelocity(moveDirection, 9.0f);
                    }
                }
                // movingRight is cleared on every such rise, so later rises take the second velocity
                // branch until it is set true again.
                movingRight = false;

                // Each counted rise also schedules a one-second DelayAction carrying
                // ProgressDispatcher code 14.
                DelayAction delay = new DelayAction(1.0f, false, new ProgressDispatcher(this, 14));
                addTimer(delay);
            }

            // A stored horizontalSpeed of 2 becomes 5 and -3 becomes -5. Zero is left untouched,
            // and the vertical velocity is carried over unchanged.
            float currentSpeed = horizontalSpeed;
            float negSpeed;

            // Keep the horizontal speed at no less than maxSpeed in the current direction
            if (currentSpeed > 0.0f && currentSpeed < moveDirection) {
                horizontalSpeed = moveDirection;
                Body body = physicsBody;
                body.setLinearVelocity(moveDirection, body.getLinearVelocity().y);

            } else if (currentSpeed < 0.0f) {
                negSpeed = -moveDirection;
                if (currentSpeed > negSpeed) {
                    horizontalSpeed = negSpeed;
                    Body body = physicsBody;
                    body.setLinearVelocity(negSpeed, body.getLinearVelocity().y);
                }
            }

            // Blocked horizontally: turn around
            if (physicsBody.getLinearVelocity().x == 0.0f) {
                // The new x velocity is 5 against the last recorded direction, so a
                // horizontalSpeed of 5 gives -5. If horizontalSpeed is zero there is no known
                // direction, and no turn happens.
                float speed = horizontalSpeed;
                if (speed != 0.0f) {
                    physicsBody.setLinearVelocity(-moveDirection * speed / Math.abs(speed), physicsBody.getLinearVelocity().y);
                }
            }

            // Only non-zero velocities are recorded, so the last real direction survives a blocked
            // frame and drives the next turn-around.
            if (physicsBody.getLinearVelocity().x != 0.0f) {
                horizontalSpeed = physicsBody.getLinearVelocity().x;
            }
        }

        // Stored after every check, so the next update measures the rise across exactly one
        // update.
        lastX = y;
    }

    /**
     * Reads physicsBody, so it must already be set when this is called. Clearing alive, removed
     * and the actions stops further updates from acting on this sprite.
     */
    public final void deactivate() {
        alive = false;
        physicsBody.setActive(false);
        clearActions();
        remove();
        removed = true;
    }
}
