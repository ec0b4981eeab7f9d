/*
 * Ice block that sits as a static 70 x 70 box until startMovement makes it dynamic and pushes it
 * down. Once its vertical speed reads zero it becomes static ground again, using the collision
 * bits given to the constructor. The base class is told to delay the start and that the block is
 * not killable. On collision it is marked dead, stopped and switched off, and a break animation
 * plays.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class IceFallingBlock extends EnemyBase {

	private boolean finishFalling;
	boolean animationRunning;
	private short MASKBITS_ENEMY_SLIDING;
	private short CATEGORYBIT_ENEMY_SLIDING;

	public IceFallingBlock(float pX, float pY,
			ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbo, int life,
			PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera cam, short MaskBits, short CategoryBits) {
		super(pX, pY, pTextureRegion, vbo, life, physicsWorld, bodyType, fixtureDef, cam);
		// These bits are only applied after landing, replacing the filter the block fell with.
		MASKBITS_ENEMY_SLIDING = MaskBits;
		CATEGORYBIT_ENEMY_SLIDING = CategoryBits;
		startDelayed = true;
		this.setCurrentTileIndex(0);
		isKillable = false;
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();

		if (ResourcesManager.getInstance().killed_by_bullet_sound != null)
			ResourcesManager.getInstance().killed_by_bullet_sound.play();

		setDead();
		body.setLinearVelocity(0, 0);
		this.stopAnimation();
		// Three frames of 100 ms each, played once; the listener receives this block.
		this.animate(new long[]{100,100,100},false, new IceFallingBlockAnimationListener(this));
		// An inactive body takes no part in simulation or collisions.
		body.setActive(false);
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld,
			FixtureDef fixtureDef) {
		body = PhysicsFactory.createBoxBody(physicsWorld, getX(), getY(), 70, 70, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// A vertical speed of exactly zero is taken as landed; a started body that has not yet
		// moved also matches.
		if (isStarted() && !isDead() && body.getLinearVelocity().y == 0){
			if (!finishFalling){
				// landed: turn the block into static ground
				finishFalling = true;
				if (ResourcesManager.getInstance().falling_block_sound != null)
					ResourcesManager.getInstance().falling_block_sound.play();
				body.setType(BodyDef.BodyType.StaticBody);

				final ArrayList<Fixture> fixtureList = this.body.getFixtureList();
				// The first fixture's filter is edited, then copied to every fixture;
				// setFilterData is what applies the new bits.
				final Filter filter = fixtureList.get(0).getFilterData();
				filter.maskBits = MASKBITS_ENEMY_SLIDING;
				filter.categoryBits = CATEGORYBIT_ENEMY_SLIDING;
				this.setCurrentTileIndex(0);
				this.body.setUserData("ground");

				for (int i = 0; i < this.body.getFixtureList().size(); i++){
					this.body.getFixtureList().get(i).setFilterData(filter);		
				}
			}
			// While animationRunning stays false and the block is visible, a new 0.3 s delay is
			// registered on every such frame.
			if (!animationRunning && isVisible()){
				this.registerEntityModifier(new DelayModifier(0.3f, new IceFallingBlockDelayListener(this)));
			}
		}
	}

	@Override
	public void startMovement() {
		body.setType(BodyDef.BodyType.DynamicBody);
		// The impulse acts at the center of mass, so it adds no spin.
		body.applyLinearImpulse(new Vector2(0,-20), new Vector2(body.getWorldCenter()));
	}

	@Override
	public abstract void collided();
}
