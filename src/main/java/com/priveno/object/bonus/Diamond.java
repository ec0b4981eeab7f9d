/*
 * Animated diamond bonus that changes frame every 150 ms and rises 80 units over 1 s before a rise
 * listener takes over; a 10 s timer runs the shared bonus callback with code 2. Each frame calls
 * the subclass's collided hook until collidedStart hides it and stops its modifiers, handlers and
 * updates.
 */
package com.priveno.object.bonus;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Diamond extends AnimatedSprite {

	private Body diamondBody;

	public Diamond(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld mPhysicsWorkd,
			final FixtureDef constantFixture) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.animate(150);
		this.setCullingEnabled(true);

		registerEntityModifier(new MoveYModifier(1.0f, this.getY(), this.getY() + 80f, // Y
																						// to
				new DiamondRiseListener(this)));

		// collidedStart clears the update handlers, so a diamond picked up before the 10 s are up
		// never reaches this callback.
		registerUpdateHandler(new TimerHandler(10f, new BonusTimerCallback(this, 2)));
	}

	public void collidedStart() {
		clearEntityModifiers();
		this.setVisible(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		collided();
	}

	@Override
	public void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);

		// Dithering is enabled after the parent's preDraw, so it applies to this sprite's draw.
		pGLState.enableDither();
	}

	public abstract void collided();

}
