/*
 * Jump-shoes bonus on a dynamic Box2D box body launched with a vertical velocity of 15, with the
 * sprite following the body through a physics connector. After 7 s a bonus timer callback runs
 * with code 3, unless collidedStart has already cleared it. Each frame calls the subclass's
 * Collided hook. collidedStart hides the sprite, deactivates the body so it stops colliding, and
 * stops modifiers, handlers and updates.
 */
package com.priveno.object.bonus;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class JumpShoes extends AnimatedSprite {

	private Body mBody;

	public JumpShoes(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld mPhysicsWorld,
			final FixtureDef constantFixture) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);

		mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyDef.BodyType.DynamicBody, constantFixture);

		// The two-argument connector updates both position and rotation, unlike BulletBonus, whose
		// connector leaves rotation to a modifier.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mBody));

		mBody.setLinearVelocity(new Vector2(0, 15f));

		// Code 3 tells the shared callback which bonus expired.
		registerUpdateHandler(new TimerHandler(7f, new BonusTimerCallback(this, 3)));

	}

	@Override
	public void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);

		pGLState.enableDither();
	}

	public void collidedStart() {
		this.setVisible(false);
		mBody.setActive(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}

	public abstract void Collided();

}
