/*
 * Coin that loops four 200 ms frames and checks for pickup each frame through the subclass's
 * collided hook. collidedStart credits the game scene held by ResourcesManager when the coin was
 * built, then hides the coin.
 */
package com.priveno.object.bonus;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Coin extends AnimatedSprite {
	private boolean bounce;
	GameScene gs;

	public Coin(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean bounce) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);

		this.setCullingEnabled(true);
		animate(new long[] { 200, 200, 200, 200 });

		gs = ResourcesManager.getInstance().gameScene;
	}

	@Override
	public void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);

		pGLState.enableDither();
	}

	public void collidedStart() {
		// Each pickup raises both counters by one and lets the scene refresh through addToCoin;
		// setIgnoreUpdate then stops onManagedUpdate, so the collided hook no longer runs for this
		// coin.
		gs.coinsCollected++;

		gs.collectedCoinsInLevel++;

		gs.addToCoin();

		clearEntityModifiers();
		this.setVisible(false);
		setIgnoreUpdate(true);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		collided();
	}

	public abstract void collided();

}
