/*
 * Each frame it compares the platform's position with its start (x_init or y_init) plus the range
 * moveX, and reverses vel at the ends according to direction. At the top of a vertical run it
 * stops, zeroes a rider's vertical speed and hands the descent to its own onTimePassed after 0.02
 * s. active marks that the top stop has not yet been done on this climb.
 */
package com.priveno.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

// Per-frame update of a moving platform: type 1 runs up and down, the others left and right.
public final class MovingPlatformUpdateHandler implements IUpdateHandler, ITimerCallback {
    public final MovingPlatform target;
    public boolean active;

    public MovingPlatformUpdateHandler(MovingPlatform platform) {
        target = platform;
        active = true;
    }

    @Override
    public void onUpdate(float delta) {
        Player player = target.player;
        float range = target.moveX;
        Body body = target.body;

        // With y_init 300 and moveX 128 the climb ends once y reaches 428.
        if(target.type==1&&target.getY()>=target.y_init+range&&target.direction==1) {
            if(active) {
                body.setLinearVelocity(0f, 0f);
                if(player.collidesWith(target)) {
                    Body playerBody = player.getBody();
                    float vx = playerBody.getLinearVelocity().x;
                    playerBody.setLinearVelocity(vx, 0f);
                }
                active = false;
            }
            // Queues a short delay before the descent; direction -1 keeps this branch from
            // firing again each frame.
            target.registerUpdateHandler(new TimerHandler(0.02f, false, this));
            target.direction = -1;
        }
        else if(target.type==1&&target.getY()<target.y_init&&target.direction==-1) {
            // Below the start the climb restarts at +vel, and active is set again so the next top
            // stop runs.
            active = true;
            body.setLinearVelocity(new Vector2(0f, target.vel));
            target.direction = 1;
        }
        else if(target.type!=1&&target.getX()<target.x_init&&target.direction==-1) {
            body.setLinearVelocity(new Vector2(target.vel, 0f));
            target.direction = 1;
        }
        else if(target.type!=1&&target.getX()>=target.x_init+range&&target.direction==1) {
            body.setLinearVelocity(new Vector2(-target.vel, 0));
            target.direction = -1;
        }
    }

    // the descent after the short stop at the top
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        target.unregisterUpdateHandler(pTimerHandler);
        Body platformBody = target.body;
        float speed = -target.vel;
        platformBody.setLinearVelocity(new Vector2(0.0f, speed));
        // A rider overlapping the platform gets the same downward speed and keeps its own
        // horizontal speed.
        if (target.player.collidesWith(target)) {
            Body riderBody = target.player.getBody();
            riderBody.setLinearVelocity(riderBody.getLinearVelocity().x, -target.vel);
        }
    }

    @Override
    public void reset() {
    }
}
