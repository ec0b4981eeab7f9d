/*
 * Sea mine that bobs 20 px up and back on a loop and explodes on any collision. Its kinematic
 * circle body is made without a physics connector, and the bobbing comes from entity modifiers on
 * the sprite. A collision costs one life, plays the explosion sound if it is loaded, and runs a
 * one-shot explosion animation whose listener receives the bomb.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SeaBomb extends EnemyBase {

	float vel = 3.5f;

	public SeaBomb(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vbo, int life,
			PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera cam) {
		super(pX, pY, pTextureRegion, vbo, life, physicsWorld, bodyType, fixtureDef, cam);
		playSound = false;
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();

		decreaseLife(1);
		// Five frame durations; the first frame lasts 0 ms, so it is shown for no time.
		long tiles[] = new long[]{0,100,100,100,100};
		if (ResourcesManager.getInstance().expolosion_sound != null)
			ResourcesManager.getInstance().expolosion_sound.play();
		this.animate(tiles,false, new SeaBombExplosionListener(this));
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld,
			FixtureDef fixtureDef) {
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.KinematicBody, fixtureDef);
	}

	@Override
	public void startMovement() {
		// Bounds come from y at call time: one second up 20 px, one second back, repeated forever.
		this.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveYModifier(1.0f, this.getY(), this.getY()+20),
						new MoveYModifier(1.0f, this.getY()+20, this.getY())
						)));
	}
}
