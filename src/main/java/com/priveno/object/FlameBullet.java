/*
 * A projectile sprite bound to a dynamic Box2D body tagged "bullet". Both start hidden and
 * inactive, and subclasses bring them into play through update(), which runs every frame. After
 * update, a downward-moving body gets extra downward speed. deactivateBullet stops the physics and
 * any running modifiers, then plays a short animation whose end is reported to
 * FlameBulletAnimationListener.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FlameBullet extends AnimatedSprite {
	
	/**
	 * bullet's body
	 */
	public Body body;
	public float initVelocity;
	
	boolean canUpdate = true;
	
	public FlameBullet(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld PhysicsWorld, FixtureDef fixtureDef) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		this.setVisible(false);
		
		body = PhysicsFactory.createBoxBody(PhysicsWorld, this, BodyDef.BodyType.DynamicBody, fixtureDef);
		body.setUserData("bullet");
		body.setActive(false);
		
		// The last two arguments copy the body's position to the sprite but not its rotation, so
		// the sprite is never turned by the physics.
		PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this,body,true,false));
	}
	
	public void deactivateBullet(){
		// One duration per tile in milliseconds, so the region needs four tiles; the first tile is
		// shown for 0 ms.
		final long bullet_pause_for_duration[] = {0,100,100,100};
		body.setActive(false);
		this.clearEntityModifiers();
		animate(bullet_pause_for_duration,new FlameBulletAnimationListener(this));
	}
	
	public abstract void update();
	
	public void startRotation(float x){
		
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		update();
		// 1.5 m/s is added on each frame, not each second: at 60 frames per second that is 90 m/s²
		// of extra fall, and it changes with the frame rate.
		if(body.getLinearVelocity().y<0)
		body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y-1.5f);
		
	}
	public boolean canUpdate(){
		return canUpdate;
	}
	public void setCanUpdate(){
		canUpdate = true;
	}
	

}
