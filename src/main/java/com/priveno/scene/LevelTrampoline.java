package com.priveno.scene;

import com.priveno.object.Player;
import com.priveno.object.Trampoline;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Trampoline that starts its press a moment after the player falls onto it from close above.
 */
public final class LevelTrampoline extends Trampoline implements ITimerCallback {
    public final GameScene scene;

    public LevelTrampoline(GameScene host, float xPosition, float yPosition, ITiledTextureRegion texture, VertexBufferObjectManager context) {
        super(xPosition, yPosition, texture, context);
        scene = host;
    }

    @Override
    public final void Collided() {
        // The isAnimating flag latches until the press ends, so one delayed start is registered per
        // landing.
        if (!isAnimating) {
            Player player = scene.player;
            // Y grows upward with a centre anchor, so the bottom edge is the centre minus half the
            // height.
            float playerBottom = player.getY() - player.getHeight() / 2.0f;
            // A 5-unit tolerance lets contact count slightly before the player's bottom edge
            // reaches the center band; downward velocity is required, so rising through it does
            // not count.
            if (player.collidesWith(this) && playerBottom + getHeight() / 2.0f + 5.0f > getY() && player.getBody().getLinearVelocity().y < 0.0f && !player.dead) {
                isAnimating = true;
                // The press starts after 0.02 seconds, not in the same frame.
                registerUpdateHandler(new TimerHandler(0.02f, false, this));
            }
        }
    }

    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        // The one-shot timer removes itself before the press starts, so it cannot fire twice.
        unregisterUpdateHandler(pTimerHandler);
        start(scene.player);
    }
}
