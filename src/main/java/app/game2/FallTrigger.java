/*
 * A pad that fires once when the player lands on it. Each update checks overlap, height and
 * downward motion, then schedules a 0.02-second delayed action through a ProgressHost built on
 * this pad.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.Body;

import app.progress.ProgressHost;
import app.sprites.Pad;
import app.textures.Texture;
import app.timers.DelayAction;

public final class FallTrigger extends Pad {
    public Body body;
    public float lastY;
    public boolean triggered;
    public final LevelScreen scene;

    public FallTrigger(LevelScreen host, float xPosition, float yPosition, Texture texture, ProgressHost context) {
        super(xPosition, yPosition, texture, context);
        lastY = -99.0f;
        triggered = false;
        scene = host;
        setY(height / 2.0f + y);
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        if (!triggered) {
            PlayerActor player = scene.player;
            float playerBottom = player.y - player.height / 2.0f;
            // With a pad height of 40 at y 100, the height test passes once the player's bottom is
            // above 75. The velocity component b must also be below zero. Because triggered is
            // never reset, this fires at most once.
            if (player.overlaps(this) && playerBottom + height / 2.0f + 5.0f > y && player.body.getLinearVelocity().b < 0.0f && !player.paused) {
                triggered = true;
                registerTimer(new DelayAction(0.02f, false, new ProgressHost(this, this, false, 19)));
            }
        }
    }
}
