/*
 * Star bonus that loops frames of 150, 150, 150 and 600 ms, grows from 0.2 to 0.8 scale over 0.2 s
 * and rises 90 units over 1 s before a rise listener takes over. Each frame calls the subclass's
 * Collided hook until collidedStart hides it and stops its modifiers, handlers and updates.
 */
package com.priveno.object.bonus;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Star extends AnimatedSprite {

	private Body starBody;
	boolean canCollide = false;

	public Star(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld mPhysicsWorkd,
			final FixtureDef constantFixture) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.animate(new long[] { 150, 150, 150, 600 });
		this.setCullingEnabled(true);

		// Setting the scale before the modifier starts makes the first drawn frame already match
		// the modifier's start value of 0.2.
		this.setScale(0.2f);

		registerEntityModifier(new ScaleModifier(0.2f, 0.2f, 0.8f));

		registerEntityModifier(new MoveYModifier(1f, this.getY(), // From y
				/* To y */this.getY() + 90f, new StarRiseListener(this)));
	}

	public void collidedStart() {
		this.setVisible(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}

	public Body getBody() {
		return starBody;
	}

	public abstract void Collided();

}
