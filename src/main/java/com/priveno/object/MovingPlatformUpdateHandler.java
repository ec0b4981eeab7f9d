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

    /**
     * Starts active so the first stop at the top of a vertical run zeroes velocity once.
     */
    public MovingPlatformUpdateHandler(MovingPlatform platform) {
        target = platform;
        active = true;
    }

    @Override
    public void onUpdate(float delta) {
        MovingPlatform platform = target;
        Player player = platform.player;
        float range = platform.moveX;
        Body body = platform.body;

        // Vertical platform reached the top of its range while rising: stop it, and stop
        // the player riding it too so they are not thrown upward.
        if(platform.type==1&&platform.getY()>=platform.y_init+range&&platform.direction==1) {
            if(active) {
                body.setLinearVelocity(0f, 0f);
                if(player.collidesWith(platform)) {
                    Body playerBody = player.getBody();
                    float vx = playerBody.getLinearVelocity().x;
                    playerBody.setLinearVelocity(vx, 0f);
                }
                active = false;
            }
            // Queues a short delay before the descent; direction -1 keeps this branch from
            // firing again each frame.
            platform.registerUpdateHandler(new TimerHandler(0.02f, false, this));
            platform.direction = -1;
        }
        else if(platform.type==1&&platform.getY()<platform.y_init&&platform.direction==-1) {
            active = true;
            body.setLinearVelocity(new Vector2(0f, platform.vel));
            platform.direction = 1;
        }
        else if(platform.type!=1&&platform.getX()<platform.x_init&&platform.direction==-1) {
            body.setLinearVelocity(new Vector2(platform.vel, 0f));
            platform.direction = 1;
        }
        else if(platform.type!=1&&platform.getX()>=platform.x_init+range&&platform.direction==1) {
            body.setLinearVelocity(new Vector2(-platform.vel, 0));
            platform.direction = -1;
        }
    }

    // the descent after the short stop at the top
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        MovingPlatform platform = target;
        platform.unregisterUpdateHandler(pTimerHandler);
        Body platformBody = platform.body;
        float speed = -platform.vel;
        platformBody.setLinearVelocity(new Vector2(0.0f, speed));
        if (platform.player.collidesWith(platform)) {
            Body riderBody = platform.player.getBody();
            riderBody.setLinearVelocity(riderBody.getLinearVelocity().x, -platform.vel);
        }
    }

    @Override
    public void reset() {
    }
}
