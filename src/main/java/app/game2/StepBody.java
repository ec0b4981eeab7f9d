/*
 * A moving platform, built with mode 1, that forces the player down with it. It acts while the
 * player stands on it, is stuck and is not paused. If the body is moving downward, both player and
 * platform are given velocity (0, -speed).
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.math.Vector2;

import app.display.ScreenSize;
import app.game.actions.MovingPlatform;
import app.physics.PhysicsWorld;
import app.progress.ProgressHost;
import app.textures.Texture;

public final class StepBody extends MovingPlatform {
    public boolean sliding;
    public final LevelScreen scene;

    public StepBody(LevelScreen host, float xPosition, float yPosition, Texture texture, ProgressHost context, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize, PlayerActor levelActor, float moveSpeed) {
        super(xPosition, yPosition, texture, context, world, bodyType, fixtureDef, screenSize, 1, levelActor, moveSpeed);
        sliding = false;
        scene = host;
    }

    @Override
    public final void updateMotion() {
        LevelScreen host = scene;
        if (host.player.isStandingOn(this) && host.player.stuck && !host.player.paused) {
            // sliding makes the push happen once per contact. It clears only when the standing,
            // stuck or not-paused test fails. With speed 7, both bodies get (0, -7).
            if (!sliding) {
                Body platformBody = body;
                if (platformBody.getLinearVelocity().y < 0.0f) {
                    host.player.body.setLinearVelocity(new Vector2(0.0f, -speed));
                    platformBody.setLinearVelocity(new Vector2(0.0f, -speed));
                    sliding = true;
                    return;
                }
            }
        } else {
            sliding = false;
        }
    }
}
