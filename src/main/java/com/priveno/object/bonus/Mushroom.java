/*
 * Mushroom bonus drawn at 80% scale that first rises 40 units over 0.7 s; its rise listener gets
 * the physics world and fixture. Once body is set, each update keeps the mushroom moving sideways
 * at velocity. On a fall it also chooses a direction, then runs a 1 s timer with code 0.
 */
package com.priveno.object.bonus;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Mushroom extends Sprite {
	float velocity = 5f;
	Body body;
	boolean canCollide = false;
	boolean canChange = true;
	private float initPosX;
	private float lastYPos;

	public Mushroom(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,
			final PhysicsWorld mPhysicsWorld, final FixtureDef constantFixture) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setScale(0.8f);

		registerEntityModifier(new MoveYModifier(0.7f, this.getY(), this.getY() + 40f,
				new MushroomRiseListener(this, mPhysicsWorld, constantFixture)));
		initPosX = getX();
		lastYPos = getY();
	}

	public void collidedStart() {
		this.setVisible(false);
		body.setActive(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (canCollide)
			collided();

		if (body != null) {
			// Runs when y grew by more than 3 units in one frame. The offset of the sprite's
			// centre from its spawn x, taken modulo 64, picks the direction: diff 20 gives -5 and
			// diff 40 gives +5. Java keeps the sign of %, so diff -20 also gives -5. canChange
			// allows only one pick.
			if (this.getY() > lastYPos + 3f) {
				float landingX = this.getX() + this.getWidth() / 2;
				float diff = landingX - initPosX;
				if (diff % 64f < 32f) {
					if (canChange)
						body.setLinearVelocity(-velocity, 9f);
				} else {
					if (canChange)
						body.setLinearVelocity(velocity, 9f);
				}
				canChange = false;
				registerUpdateHandler(new TimerHandler(1f, new BonusTimerCallback(this, 0)));
			}
			// Any sideways speed slower than velocity is raised to it, sign kept: lastVel 2
			// becomes 5, and -1 becomes -5.
			if (lastVel > 0 && lastVel < velocity) {
				lastVel = velocity;
				body.setLinearVelocity(lastVel, body.getLinearVelocity().y);
			} else if (lastVel < 0 && lastVel > -velocity) {
				lastVel = -velocity;
				body.setLinearVelocity(lastVel, body.getLinearVelocity().y);
			}

			// When something stops the body sideways, x is 0 while lastVel is still set, so it
			// turns around: lastVel 3 gives -5.
			if (body.getLinearVelocity().x == 0 && lastVel != 0)
				body.setLinearVelocity(-velocity * lastVel / Math.abs(lastVel), body.getLinearVelocity().y);
			if (body.getLinearVelocity().x != 0)
				lastVel = body.getLinearVelocity().x;
		}
		// Saved after all checks so the next frame measures its fall against this frame's y.
		lastYPos = getY();
	}

	public abstract void collided();

	private float lastVel;
}
