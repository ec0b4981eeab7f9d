package com.priveno.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.priveno.object.MovingPlatform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * A moving platform that turns dynamic shortly after the player lands
 * on top of it.
 */
public final class DroppingPlatform extends MovingPlatform implements ITimerCallback {
	/**
	 * Used only to reach the player.
	 */
	public final GameScene level;

	/**
	 * The Player named level goes to the parent. scene is kept as this.level.
	 */
	public DroppingPlatform(float centerX, float startY,
                           ITiledTextureRegion region, VertexBufferObjectManager host,
                       PhysicsWorld physicsWorld,
                       BodyDef.BodyType bodyType,
                       FixtureDef fixtureDef,
                       BoundCamera size, Player level, GameScene scene, int lvl) {
		super(centerX, startY, region, host, 1, physicsWorld, bodyType, fixtureDef, size, 2, level, 0.0f, lvl);
		this.level = scene;
	}

	@Override public final void collided() {
		Player player = level.player;
		// Only acts while the player is standing on this platform.
		boolean standingOn = player.collidesWith(this);
		if (!standingOn) return;
		Player player2 = level.player;
		float bottom = player2.getY() - player2.getHeight() / 2.0f;
		// Counts as on top when the player's bottom edge is within half the platform height plus 5
		// units of its centre.
		boolean standingOnTop = getHeight() / 2.0f + bottom + 5.0f > getY();
		if (standingOnTop) {
			Body body = level.player.getBody();
			// A y velocity above 0 means the player is still moving up, so it has not landed.
			boolean rising = body.getLinearVelocity().y > 0.0f;
			// A rising or dead player does not trigger it. Each frame that passes the checks
			// queues another activation, 0.05 seconds later.
			if (rising || level.player.dead) return;
			registerUpdateHandler(new TimerHandler(0.05f, false, this));
		}
	}

	// Made dynamic, so it falls under gravity from where it stands.
	@Override public final void onTimePassed(TimerHandler pending) {
		// Each queued timer removes itself. A timer that fires after the first one sets a type the
		// body already has.
		unregisterUpdateHandler(pending);
		Body body = this.body;
		// Nothing in this class turns the body back to its original type.
		body.setType(BodyDef.BodyType.DynamicBody);
	}
}
