/*
 * Bonus pickup backed by a dynamic Box2D box body. It is launched with a vertical velocity of 15
 * and spins 30 degrees every 0.03 s without end, and after 5 s a shared timer callback runs with
 * code 1. Every frame calls the subclass's Collided hook. collidedStart ends all of this: it hides
 * the sprite, deactivates the body so it stops colliding, and stops modifiers, handlers and
 * updates.
 */
package com.priveno.object.bonus;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BulletBonus extends AnimatedSprite {

	private Body mBody;

	public BulletBonus(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld mPhysicsWorld,
			final FixtureDef constantFixture) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);

		mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyDef.BodyType.DynamicBody, constantFixture);
		// The connector copies the body's position to the sprite but not its rotation, which
		// leaves the angle to the spinning modifier.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mBody, true, false));

		mBody.setLinearVelocity(new Vector2(0, 15f));

		registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.03f, 30)));

		registerUpdateHandler(new TimerHandler(5f, new BonusTimerCallback(this, 1)));
	}

	@Override
	public void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);

		// Dithering is switched on after the parent's preDraw has run, so it applies when this
		// sprite is drawn.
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
