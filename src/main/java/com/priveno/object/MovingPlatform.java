/*
 * A platform sprite driven by a Box2D box body tagged "ground", with the sprite following the body
 * through a physics connector. Once the game scene reports gameStarted and the sprite's x comes
 * within a window around the camera centre, the stored body type is applied and startMovement
 * runs, a single time. Types 0 and 1 get a random speed, horizontal or vertical, and a
 * MovingPlatformUpdateHandler. Type 2 is only marked as started. collided() is polled every frame
 * for the subclass.
 */
package com.priveno.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MovingPlatform extends AnimatedSprite{

	private BodyDef.BodyType bodyType;
	public Body body;
	
	private boolean startedMovement;
	public boolean started;
	public Player player;

	public float vel;
	float moveX;
	private BoundCamera camera;
	
	int type;
	int direction;
	private int lvl;

	/**
	 * The constructor position in pixels, exposed through getXInit and getYInit.
	 */
	float x_init,y_init;
	
	public MovingPlatform(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int Id, PhysicsWorld PhysicsWorld, BodyDef.BodyType type, FixtureDef PLATFORM_FIXTURE_DEF, BoundCamera boundCamera, int ty, Player player, float f, int level) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		this.type = ty;
		this.camera = boundCamera;
		
		this.bodyType = type;
		this.lvl = level;
		
		this.startedMovement = false;
		this.started = false;
		
				
		direction = 1;
		
		this.stopAnimation();
		
		x_init = pX;
		y_init = pY;
		this.body = PhysicsFactory.createBoxBody(PhysicsWorld, this, type, PLATFORM_FIXTURE_DEF);
		this.setCullingEnabled(true);
		PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
		body.setUserData("ground");
		
		this.player = player;
		// f is given in 32-pixel tiles, so f = 3 gives moveX = 96 pixels.
		this.moveX = f*32;
			
	}
	
	public abstract void collided();
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if(ResourcesManager.getInstance().gameScene.gameStarted==true){
			// Starts when x − centerX lies strictly between −600 and 704 (16 × 44). With the
			// centre at 400, a platform at x = 1000 gives 600 and starts, while one at x = 1200
			// gives 800 and waits; startedMovement keeps this from running again.
			if(startedMovement == false && getX() - camera.getCenterX() < 16*44 && getX() - camera.getCenterX() > -600){
				startedMovement = true;
				body.setType(bodyType);
				startMovement();
			}
		}
		collided();
	}
	
	public float getXInit(){
		return x_init;
	}

	public float getYInit(){
		return y_init;
	}
	
	public boolean isStarted(){
		return this.started;
	}
	
	
	public void startMovement(){
		
		started=true;
		
		// type 2 platforms are not moved here
		if(this.type!=2){
			// nextFloat is in [0, 1), so speed is in [6, 8) and is also kept in vel.
			float speed = new Random().nextFloat() * 2 + 6;
			this.vel=speed;

			if(this.type == 1){
				// Type 1 moves along y and type 0 along x. Any other type except 2 gets no
				// velocity here but still receives the update handler.
				body.setLinearVelocity(new Vector2(0,speed));
			}
			else if (this.type == 0){
				body.setLinearVelocity(new Vector2(speed,0));
			}
			
			registerUpdateHandler(new MovingPlatformUpdateHandler(this));
		}

	}
	
	
}
