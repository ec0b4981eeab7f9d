/*
 * Rides like a moving platform until the player settles on it. After that a short delayed action
 * activates the platform and makes its body dynamic, so Box2D gravity takes over.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.actions.MovingPlatform;
import texture.Texture;
import core.ProgressHost;
import display.ScreenSize;
import physics.PhysicsWorld;

import timer.DelayAction;

/**
 * A moving platform that turns dynamic shortly after the player lands
 * on top of it.
 */
public final class TriggerPlatform extends MovingPlatform {
	public final LevelScreen level3;

	public TriggerPlatform(LevelScreen scene, float centerX, float startY,
                           Texture region, ProgressHost host,
                       PhysicsWorld physicsWorld,
                       BodyDef.BodyType bodyType,
                       FixtureDef fixtureDef,
                       ScreenSize size, PlayerActor level) {
		super(centerX, startY, region, host, physicsWorld, bodyType, fixtureDef, size, 2, level, 0.0f);
		level3 = scene;
	}

	/**
	 * Each call that passes every check queues its own 0.05 s action.
	 */
	@Override public final void updateMotion() {
		TriggerPlatform platform = this;
		LevelScreen screen = level3;
		PlayerActor player = screen.player;
		boolean standingOn = player.isStandingOn(platform);
		if (!standingOn) return;
		PlayerActor player2 = screen.player;
		float bottom = player2.y - player2.height / 2.0f;
		// With the platform at y 100 and height 20, the player's bottom must exceed 85. A player
		// at y 120 with height 40 has bottom 100 and passes.
		boolean standingOnTop = height / 2.0f + bottom + 5.0f > y;
		if (standingOnTop) {
			Body body = screen.player.body;
			// While the player still moves upward or is paused, nothing is queued, so the drop
			// waits for a settled landing.
			boolean rising = body.getLinearVelocity().y > 0.0f;
			if (rising || screen.player.paused) return;
			DelayAction activateBody = new DelayAction(0.05f, false, new ActivateBodyAction(platform));
			platform.addAction(activateBody);
		}
	}
}
