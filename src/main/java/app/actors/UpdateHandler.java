/*
 * Runs per-frame updates chosen by mode, for actors reached through the owner listener. Modes 0 to
 * 3 cast owner to ProgressDispatcher to get a StatefulActor; other modes cast it to
 * EventDispatcher to get a PlayerActor. Modes 1 and 2 handle landing, and mode 0 adds a low-health
 * death start. Mode 3 pins the body to the actor's position. The default mode moves the player up
 * until it passes the tracked entity, then queues a follow-up.
 */
package app.actors;

import app.assets.GameAssets;
import audio.Sound;
import app.physics.dispatch.EventDispatcher;
import math.Vec2;
import app.store.ProgressDispatcher;
import tasks.ActionTask;
import timing.DelayAction;
import timing.TriggerListener;
import updates.Listener;

public final class UpdateHandler implements Listener {
    public final int mode;
    public final TriggerListener owner;

    public UpdateHandler(TriggerListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onUpdate(float f) {
        switch (mode) {
            case 3: {
                StatefulActor actor = (StatefulActor) ((ProgressDispatcher) owner).target;
                if (!actor.finished) {
                    // Positions are divided by 32 when written to the body, the same scale used in
                    // the default mode below.
                    actor.body.setTransform(actor.posX / 32.0F, actor.posY / 32.0F, 0.0F);
                }
                break;
            }
            case 2: {
                StatefulActor actor = (StatefulActor) ((ProgressDispatcher) owner).target;
                Vec2 velocity = actor.body.getLinearVelocity();
                // While the body moves vertically, a turn in progress is cancelled and stunTimer
                // is set to 4. The landing logic below waits until the vertical speed is exactly
                // zero.
                if (velocity.y != 0.0F) {
                    if (actor.turning) {
                        actor.turning = false;
                        actor.stunTimer = 4;
                    }

                    return;
                }

                // On the ground with no turn or flip in progress, the actor faces right when frame
                // is 1. It then restarts its own durations animation.
                if (!actor.turning && !actor.flipped) {
                    if (actor.frame == 1) {
                        actor.setFacing(true);
                    }

                    // Sounds iconSetH and iconSetG are stopped only while the controller is not
                    // paused.
                    if (!actor.controller.paused) {
                        GameAssets assets = GameAssets.instance;
                        Sound sound = assets.iconSetH;
                        if (sound != null) {
                            sound.stop();
                        }

                        sound = assets.iconSetG;
                        if (sound != null) {
                            sound.stop();
                        }
                    }

                    actor.startAnimation(actor.durations, null);
                    return;
                }

                return;
            }
            case 1: {
                StatefulActor actor = (StatefulActor) ((ProgressDispatcher) owner).target;
                Vec2 velocity = actor.body.getLinearVelocity();
                if (velocity.y != 0.0F) {
                    if (actor.turning) {
                        actor.turning = false;
                        actor.stunTimer = 4;
                    }

                    return;
                }

                if (!actor.turning && !actor.flipped) {
                    if (actor.frame == 1) {
                        actor.setFacing(true);
                    }

                    if (!actor.controller.paused) {
                        GameAssets assets = GameAssets.instance;
                        Sound sound = assets.iconSetH;
                        if (sound != null) {
                            sound.stop();
                        }

                        sound = assets.iconSetG;
                        if (sound != null) {
                            sound.stop();
                        }
                    }

                    actor.startAnimation(actor.durations, null);
                    return;
                }

                return;
            }
            case 0: {
                StatefulActor actor = (StatefulActor) ((ProgressDispatcher) owner).target;
                Vec2 velocity = actor.body.getLinearVelocity();
                // Unlike modes 1 and 2, the landing step here does not restart an animation. The
                // health check below runs every frame, airborne or not.
                if (velocity.y == 0.0F && !actor.turning && !actor.flipped) {
                    if (actor.frame == 1) {
                        actor.setFacing(true);
                    }

                    if (!actor.controller.paused) {
                        GameAssets assets = GameAssets.instance;
                        Sound sound = assets.iconSetH;
                        if (sound != null) {
                            sound.stop();
                        }

                        sound = assets.iconSetG;
                        if (sound != null) {
                            sound.stop();
                        }
                    }
                }

                // invulnerable makes this run once: at health 4 or less the death animation
                // starts, and later frames skip it.
                if (actor.health <= 4 && !actor.invulnerable) {
                    actor.invulnerable = true;
                    actor.hitStunned = true;
                    actor.turning = false;
                    // Plays frames 8 to 11 of DEATH_DURATIONS without looping. A
                    // ProgressDispatcher with code 19 receives the end.
                    actor.playAnimation(StatefulActor.DEATH_DURATIONS, 8, 11, false, new ProgressDispatcher(this, 19));
                    return;
                }
                break;
            }
            default: {
                PlayerActor player = (PlayerActor) ((EventDispatcher) owner).target;
                if (!player.paused) {
                    // Lowering posY by 10 each update moves the player up the screen until paused
                    // is set below.
                    player.setPosY(player.posY - 10.0F);
                }

                // The body is moved to match every update, even after paused stops the position
                // change.
                player.body.setTransform(player.posX / 32.0F, player.posY / 32.0F, 0.0F);
                // Once above the tracked entity while it is not falling, schedule the follow-up task once
                if (player.posY < player.state.level.y && player.state.level.body.getLinearVelocity().y >= 0.0F && !player.paused) {
                    if (!player.finished) {
                        player.addDelayedAction(new DelayAction(0.5F, false, new ActionTask(this, 12)));
                    }

                    // Setting paused stops both the upward movement and this check, so the task is
                    // queued at most once.
                    player.paused = true;
                }
            }
        }

    }

}
