/*
 * A vertical platform sprite whose Box2D box body is tagged "ground" and followed by the sprite
 * through a physics connector. It waits until the game scene reports gameStarted and its x falls
 * within a window around the camera centre. The first time that happens, it applies the stored
 * body type and sets a fixed velocity along y. After that it never changes the velocity. The
 * subclass's Collided is polled every frame.
 */
package com.priveno.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MultipleVerticalPlatform extends AnimatedSprite{
		
		private BodyDef.BodyType bodyType;
		public Body body;
		
		private boolean startedMovement;
		public boolean started;
		private Player player;

		public float vel;
		private float moveX;
		private BoundCamera camera;
		
		private int type;


		private float x_init,y_init;
		
		public MultipleVerticalPlatform(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int Id, PhysicsWorld PhysicsWorld, BodyDef.BodyType type, FixtureDef PLATFORM_FIXTURE_DEF, BoundCamera boundCamera, int ty, Player player, float f) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			
			this.type = ty;
			this.camera = boundCamera;
			
			this.bodyType = type;
			
			this.startedMovement = false;
			this.started = false;
			
					
			this.stopAnimation();
			
			x_init = pX;
			y_init = pY;
			// The body is built with the given type; the same type is applied again when movement
			// starts.
			this.body = PhysicsFactory.createBoxBody(PhysicsWorld, this, type, PLATFORM_FIXTURE_DEF);
			this.setCullingEnabled(true);
			PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
			body.setUserData("ground");
			
			this.player = player;
			// f is counted in 32-pixel tiles, so f = 2 gives 64 pixels.
			this.moveX = f*32;
				
		}
		
		public abstract void Collided();
		
		@Override
		public void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			
			if(ResourcesManager.getInstance().gameScene.gameStarted==true){
				// The same window as the other platforms: x − centerX must lie strictly between
				// −600 and 704. startedMovement makes this fire only once.
				if(startedMovement == false && getX() - camera.getCenterX() < 16*44 && getX() - camera.getCenterX() > -600){
					startedMovement = true;
					body.setType(bodyType);
					startMovement();
				}
			}
			Collided();
		}
		
		public void startMovement(){
			
			started=true;
			
			// A constant −6 moves the body toward lower y. Unlike the random speed of other
			// platforms, every instance moves at the same rate.
			float speed = -6;
			body.setLinearVelocity(new Vector2(0,speed));	
		}
	}
