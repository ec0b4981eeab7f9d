/*
 * Fish enemy, drawn flipped, that swims left at 3.5 units per second once started. Its static
 * circle body is tied to the sprite by a physics connector. Every collision costs one life and
 * runs the finish routine matching its cause. Once x drops below maxXBounds, it is hidden and the
 * normal finish runs.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SeaFish extends EnemyBase {
	float vel = 3.5f;

	public SeaFish(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vbo, int life,
			PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera cam) {
		super(pX, pY, pTextureRegion, vbo, life, physicsWorld, bodyType, fixtureDef, cam);
		this.setFlippedHorizontal(true);
		setVelocity(vel);
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();

		if (isKilledByBullet != 0) {
			decreaseLife(1);
			FinishCollidedFromDestroyableBlock(isKilledByBullet);
		} else {
			decreaseLife(1);
			FinishCollided();
		}
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld,
			FixtureDef fixtureDef) {
		// The body is made static here, whatever body type the constructor got.
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The check runs on every frame, so FinishCollided is called again each frame while x
		// stays below the bound.
		if (this.getX() < ResourcesManager.getInstance().maxXBounds){
			this.setVisible(false);
			FinishCollided();
		}
	}

	@Override
	public void startMovement() {
		body.setLinearVelocity(new Vector2(-vel,0));
		// Five looping frames; the last has duration 0, so it takes no time.
		this.animate(new long[]{100, 100, 100, 100, 0});
	}
}
