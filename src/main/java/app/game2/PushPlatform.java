/*
 * A moving platform that carries the player sideways. lastX keeps x from the end of the previous
 * update, and updateMotion shifts a player standing on it by however far the platform has moved
 * since then.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.display.ScreenSize;
import app.game.actions.MovingPlatform;
import app.physics.PhysicsWorld;
import app.progress.ProgressHost;
import app.textures.Texture;

public final class PushPlatform extends MovingPlatform {
    public float lastX;
    public final LevelScreen scene;

    public PushPlatform(LevelScreen host, float xPosition, float yPosition, Texture texture, ProgressHost context,
                        PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                        ScreenSize screenSize, PlayerActor levelActor, float moveSpeed) {
        super(xPosition, yPosition, texture, context, world, bodyType, fixtureDef, screenSize, 0, levelActor, moveSpeed);
        lastX = x;
        scene = host;
    }

    @Override
    public final void updateMotion() {
        LevelScreen host = scene;
        if (host.player.isStandingOn(this) && !host.player.jumpLocked) {
            PlayerActor player = host.player;
            float playerBottom = player.y - player.height / 2.0f;
            if (playerBottom + height / 2.0f + 5.0f > y && !player.paused) {
                // For a platform that moved from x 300 to 304, a player at 310 goes to 314. The
                // player's body is then set to the new position divided by 32 with angle zero, so
                // the physics body follows the sprite.
                player.setX(x - lastX + player.x);
                player.body.setTransform(new f.a_2(player.x / 32.0f, player.y / 32.0f), 0.0f);
            }
        }
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        lastX = x;
    }
}
