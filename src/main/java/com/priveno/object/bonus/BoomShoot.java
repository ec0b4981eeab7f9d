/*
 * Animated shot that grows from 0.2 to full scale over 0.2 s while rising 48 units over 0.6 s,
 * after which a rise listener takes over; the Collided hook runs only once canCollide is true.
 */
package com.priveno.object.bonus;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BoomShoot extends AnimatedSprite {
	boolean canCollide = false;

	public BoomShoot(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVbo) {
		super(pX, pY, pTiledTextureRegion, pVbo);

		animate(new long[] { 150, 150, 150, 600 });
		this.setScale(0.2f);

		registerEntityModifier(new ScaleModifier(0.2f, 0.2f, 1f));

		registerEntityModifier(new MoveYModifier(0.6f, this.getY(), this.getY() + 48f, new BoomShootRiseListener(this)));

	}

	/**
	 * Hides the shot and stops its modifiers, update handlers and its own updates, so
	 * onManagedUpdate and the Collided hook stop running.
	 */
	public void collidedStart() {
		this.setVisible(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (canCollide)
			Collided();
	}

	public abstract void Collided();
}
