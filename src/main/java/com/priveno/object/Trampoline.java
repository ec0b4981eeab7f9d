/*
 * Trampoline sprite whose start method presses it. A modifier fires a step listener every 0.05 s,
 * five times over. At the same time a one-shot three-frame animation plays, and when it finishes
 * the player goes to an end listener. Each frame also runs the subclass's Collided hook.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Trampoline extends AnimatedSprite {
	public Body body;
	float initYPos = -99f;
	public boolean isAnimating = false;

	public Trampoline(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		/* Shift the trampoline up by half its height */
		this.setY(getY() + getHeight() / 2);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}

	public void start(final Player mPlayer) {
		// -99 marks the resting y as unset, so it is captured from the body only on the first
		// press; body must be assigned before start is called.
		if (initYPos == -99f)
			initYPos = body.getPosition().y;

		registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.05f, new TrampolinePressStepListener(this)), 5));

		animate(new long[] { 0, 50, 200 }, false, new TrampolinePressEndListener(this, mPlayer));
	}

	public abstract void Collided();

}
