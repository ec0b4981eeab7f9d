/*
 * A static block built from the same two "ground" bodies as the bonus block, with the second one
 * inactive until a hit. The subclass's Collided is polled every frame. afterCollision either
 * bounces the sprite back to a cached rest height or hides the block at once. In both cases it
 * enables the second body, shifted upward, and a listener runs when the effect ends.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class DestroyableBlock extends BlockBase {
	public Body body;
	public Body body2;
	
	public float initPos;
	
	/**
	 * -999 marks "rest height not recorded yet". The first afterCollision replaces it with getY(),
	 * so every later bounce returns to that same height, even if it starts partway through an
	 * earlier one.
	 */
	public float py = -999;
	public int type;
	
	public DestroyableBlock(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld PhysicsWorld, FixtureDef fixtureDef) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		this.py = py;
		
		createPhysicsBody(PhysicsWorld, fixtureDef);
		initPos = body.getPosition().y;
	}
	
	public abstract void Collided();


	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		this.Collided();
	}
	
	public void createPhysicsBody(PhysicsWorld PhysicsWorld, FixtureDef fixtureDef){
		body = PhysicsFactory.createBoxBody(PhysicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
		body.setUserData("ground");
		body2 = PhysicsFactory.createBoxBody(PhysicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
		body2.setUserData("ground");
		body2.setActive(false);
		
	}
	// remove: hide the block instead of bouncing it
	public void afterCollision(boolean remove){
		// For example, a block resting at y = 300 stores 300 on its first hit; a second hit during
		// the rise still moves from 300 to 320 and back.
		if(py == -999) py = getY();
		
		if(!remove){
			body2.setActive(true);
			// 0.3125 m is 10 pixels at 32 pixels per metre; the removal branch shifts by 0.46875
			// m, or 15 pixels.
			body2.setTransform(body2.getPosition().x, body2.getPosition().y+0.3125f, 0);
			MoveYModifier m = new MoveYModifier(0.1f,py,py+20);
			DestroyableBlockMoveListener l = new DestroyableBlockMoveListener(this);
			MoveYModifier m2 = new MoveYModifier(0.1f,py+20,py,l);
			final SequenceEntityModifier sm = new SequenceEntityModifier(m,m2);
			
			this.registerEntityModifier(sm);
		}
		else{
			// The block disappears immediately; only the physics change and the delayed listener
			// follow.
			setVisible(false);
			body2.setActive(true);
			body2.setTransform(body2.getPosition().x, body2.getPosition().y+0.46875f, 0);
			// Nothing moves during the 0.1 s delay; DestroyableBlockDelayListener is handed this
			// block when it ends.
			DelayModifier dm = new DelayModifier(0.1f, new DestroyableBlockDelayListener(this));
			this.registerEntityModifier(dm);
			
		}
	}
	
}
