/*
 * Runs a shell enemy that crawls with a four-frame animation and retreats into its shell when a
 * hit leaves it at one life. A hit while it is in its shell (on the last tile) either starts it
 * sliding at slide speed, with new collision filter bits, or stops a slide that is already
 * running. A 4 s timer is registered each time it enters the shell. Bullet hits instead lower life
 * and finish the enemy through the destroyable-block path.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Snail extends EnemyBase {
	
	
	/**
	 * Filter bits that are applied to every fixture once the snail starts sliding.
	 */
	short MASKBITS_ENEMY_SLIDING; 
	short CATEGORYBIT_ENEMY_SLIDING;  
	private float velocitySlow = -3f;
	private float velocityX = -3f;
	
	
	public Snail(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLife,
			PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, short maskBits , short categoryBits, BoundCamera camera) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pLife, physicsWorld,
				 bodyType, fixtureDef, camera);
		MASKBITS_ENEMY_SLIDING = maskBits;
		CATEGORYBIT_ENEMY_SLIDING = categoryBits;
		// The sprite's velocity is set to 3, the negation of velocitySlow. velocityX starts at -3,
		// which is the horizontal speed startMovement gives the body.
		this.setVelocity(-velocitySlow);
		canSlide  = true;
	}
	
	
	@Override  	
public void ManageCollision() {
	super.ManageCollision();
	
		// Life never drops below 1 here. A stomp at 2 lives brings it to 1, and later stomps only
		// toggle the shell state.
		if(life>1)
		decreaseLife(1);
		
		
		
		if(life==1 && isKilledByBullet==0){
			if(getCurrentTileIndex()==this.getTileCount()-1){//already in the shell: start sliding, or stop if sliding
				if(!isSliding){
					setRunningFast();
				}else{
					// Stopping a slide deactivates the body, sets its velocity to zero and
					// reactivates it. The slide filter bits stay in place.
					velocityX=0;  setVelocity(velocityX);  //stop slide
					body.setActive(false); 
		    		body.setLinearVelocity(new Vector2(velocityX,0));
		    		isSliding = false;
		            body.setActive(true);
				}
				return;
			} 
			
			setSuspended(true);
			// The walking speed is saved before it is zeroed.
			velocityX=this.body.getLinearVelocity().x;
			body.setLinearVelocity(0, body.getLinearVelocity().y);//if life falls to 1 then stop
		       
			
			stopAnimation();
		       // The last tile is the shell frame, and the check above uses it to tell whether the
		       // snail is in its shell.
		       this.setCurrentTileIndex(this.getTileCount()-1);

		       this.registerUpdateHandler(new TimerHandler(4f, new EnemyTimerCallback(this, 9)));
		}else		
			if(isKilledByBullet!=0){
				decreaseLife(1);FinishCollidedFromDestroyableBlock(isKilledByBullet);
						
			}
		

	}


@Override
public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
    float w = this.getWidth() * 0.48f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
    float h = this.getHeight() * 0.48f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

    // A five-point hull with a peak at the top centre, based on 48% of the sprite size, and
    // slightly wider on the left than on the right.
    Vector2[] ENEMY_SNAIL = {
            new Vector2(w * 4/5, -h * 3.8f/5), new Vector2(w * 4/5, h * 3/5 * 3/5), new Vector2(0, h * 3/5), new Vector2(-w * 4.5f/5, h * 3/5 * 3/5), new Vector2(-w * 4.5f/5, -h * 3.8f/5)
     };
    body = PhysicsFactory.createPolygonBody(physicsWorld, this, ENEMY_SNAIL ,BodyDef.BodyType.StaticBody, fixtureDef);
    physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
    // Additional circular fixture
		 CircleShape circle =  new CircleShape();
		 circle.setRadius(0.5f);
		 circle.setPosition(new Vector2(0,-0.34f));
		 // This replaces the shape on the caller's FixtureDef, so the caller's object now holds
		 // the circle and isSensor is false.
		 fixtureDef.shape = circle;
		 fixtureDef.isSensor=false;
		 
	
	body.createFixture(fixtureDef);
		 // The circle can be disposed here because Box2D copies the shape into the fixture when
		 // createFixture runs.
		 circle.dispose();
}

@Override
public void setRunningFast() {
	super.setRunningFast();
	  // Clears every update handler, which removes the pending 4 s shell timer among others.
	  this.clearUpdateHandlers();
	  this.setSuspended(false);
	   this.body.setActive(true);
	 setVelocity(-velocitySlide);
	 velocityX=slideDirection*velocitySlide;
	 body.setLinearVelocity(new Vector2(velocityX,0));

	// Takes the filter from the first fixture, changes its bits, and applies it to every fixture,
	// so the circle fixture slides with the same filter.
	Fixture fixture = body.getFixtureList().get(0);
    Filter filterData = fixture.getFilterData();
    filterData.maskBits = MASKBITS_ENEMY_SLIDING;
    filterData.categoryBits = CATEGORYBIT_ENEMY_SLIDING;
    for(int i =0 ; i < body.getFixtureList().size(); i++)
   	 body.getFixtureList().get(i).setFilterData(filterData);

   
    isSliding = true;
}


@Override
public void startMovement() {
	 this.body.setActive(true);
	this.body.setLinearVelocity(new Vector2(velocityX,0));
	
	long[] fourFrames = {200,200,200,200};
	// Four frames of 200 ms each, looping.
	this.animate(fourFrames);
}

}
