/*
 * Ice ball sprite, placed 150 px above the given y, that waits until the game has started and it
 * is less than 1200 px right of the camera center. Then it starts animating and schedules its
 * start callback after a random delay. Collided, left to subclasses, runs on every update frame,
 * both before and after the start.
 */
package com.priveno.object.enemies;

import com.priveno.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class IceBall extends AnimatedSprite {
	private boolean animationActive=false, musicPlayed = false;
	private BoundCamera camera;
	private boolean startedMovement;
	Random rand;

	public IceBall(float pX, float pY, ITiledTextureRegion pPlayerTextureRegion,
			VertexBufferObjectManager vbo, BoundCamera cam) {
		super(pX, pY, pPlayerTextureRegion, vbo);
		this.setCullingEnabled(true);
		this.setScale(1.1f);
		camera = cam;
		setY(pY-150);
		startedMovement = false;
		rand = new Random();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (ResourcesManager.getInstance().gameScene.gameStarted && !startedMovement){
			// start once the ball gets near the camera, after a random delay
			if (getX() - camera.getCenterX() < 1200){
				animate(100);
				startedMovement = true;
				// nextFloat gives a delay in [0, 1) seconds. Setting startedMovement first keeps
				// this from being scheduled twice.
				float delayStart = ResourcesManager.getInstance().random.nextFloat();
				registerUpdateHandler(new TimerHandler(delayStart, new IceBallStartTimerCallback(this)));
			}
		}
		Collided();
	}

	public abstract void Collided();
}
