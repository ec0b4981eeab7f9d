/*
 * A static block that lives in the Box2D world as two box bodies, both tagged "ground"; the first
 * is active from the start and the second is created inactive. Every frame it calls the subclass's
 * Collided, which decides when the block has been hit. afterCollision then turns on the second
 * body, shifted upward, and plays a short up-and-back bounce of the sprite, with a
 * BlockBonusMoveListener attached to the return leg.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BlockBonus extends BlockBase {
	public Body body;
	public Body body2;
	
	public float initPos;
	
	public BlockBonus(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld PhysicsWorld, FixtureDef fixtureDef) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		
		// One duration in milliseconds per tile, so the region is expected to have six tiles; the
		// fifth tile is held for 1000 ms.
		this.animate(new long[]{110,110,110,110,1000,0});
		
		createPhysicsBody(PhysicsWorld, fixtureDef);
		// The body must exist before this read, so createPhysicsBody has to run first; the value
		// is in physics units, not pixels.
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
		// The second body stays out of collisions until afterCollision activates it.
		body2.setActive(false);
		

	}
	
	public void afterCollision(){
		float y = getY();
		body2.setActive(true);
		BlockBonusMoveListener l = new BlockBonusMoveListener(this);
		// 0.46875 × 32 = 15 pixels upward, at the 32 pixels per metre these files use elsewhere.
		body2.setTransform(body2.getPosition().x, body2.getPosition().y+0.46875f, 0);
		float v = 20;
		MoveYModifier m = new MoveYModifier(0.1f,y,y+v);
		MoveYModifier m2 = new MoveYModifier(0.1f,y+v,y,l);
		// The sprite rises 20 pixels in 0.1 s and falls back to y in another 0.1 s, for 0.2 s in
		// all; the listener fires when the fall ends.
		SequenceEntityModifier sm = new SequenceEntityModifier(m,m2);
		this.registerEntityModifier(sm);
	}
}
