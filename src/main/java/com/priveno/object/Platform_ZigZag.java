/*
 * Moves a single platform up and down along a zigzag path. After the camera trigger fires,
 * startMovement sends the body diagonally at equal speed on both axes. In onManagedUpdate, each
 * time the platform rises or falls one more distance2 step, the horizontal velocity flips and
 * update snaps the body onto the left or right edge of the path. After four steps up, the vertical
 * velocity flips too, and after four steps down it climbs again.
 */
package com.priveno.object;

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

public abstract class Platform_ZigZag extends AnimatedSprite{
	public float vel;
	public boolean goUp;
	float distance1 = 200f;
	/**
	 * Both the width of the zigzag and the height of each leg, in pixels.
	 */
	float distance2 = 130f;
	/**
	 * Leg index: 0 to 3 while climbing, 4 to 7 while descending.
	 */
	int direction = 0;
	
	private int type;
	private BoundCamera camera;
	
	private BodyDef.BodyType bodyType;
	private int lvl;
	private boolean startedMovement;
	public boolean started;
	
	private float x_init;
	private float y_init;
	
	public Body body;
	private Player player;
	
	private float moveX;

	
	public Platform_ZigZag(final float pX, final float pY,  ITiledTextureRegion iTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, int type,
    		final PhysicsWorld pPhysicsWorld, final BodyDef.BodyType bodyType, final FixtureDef FIXTURE_DEF,
    		final BoundCamera camera, int key, final Player player, float dis, int lvl)
	{
		super(pX, pY, iTiledTextureRegion, pVertexBufferObjectManager);
		
		this.type = key;
		this.camera = camera;
		this.bodyType = bodyType;
		this.lvl = lvl;
		this.startedMovement = false;
		this.started = false;
		this.goUp = true;
		
		stopAnimation();
		
		x_init = pX;
		y_init = pY;
		
		body = PhysicsFactory.createBoxBody(pPhysicsWorld, this, bodyType,
                FIXTURE_DEF);
		this.setCullingEnabled(true);

		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
		body.setUserData("ground");
		
		this.player = player;
		this.moveX = dis*32;

		// Shifts the sprite left by half the width so the path is centred on pX; x_init then
		// becomes the left edge, and the body is moved to match because it was created before the
		// shift.
		this.setX(this.getX() - distance2/2);
		x_init = this.getX();
		
		this.body.setTransform(this.getX()/32, this.getY()/32, 0);
	}

	// snaps the body to the left or right edge of the zigzag
	private void update(boolean avoid_peak)
	{
		// Snapping removes the distance the body overshoots in a frame, so the legs do not drift
		// sideways over many cycles.
		if(avoid_peak)
		{
			this.body.setTransform(this.x_init/32, this.getY()/32, 0);
		}
		else
		{
			this.body.setTransform((this.x_init+distance2)/32, this.getY()/32, 0);
		}
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if(ResourcesManager.getInstance().gameScene.gameStarted == true){
		if(startedMovement == false)
		{
			// Movement starts when the sprite's x is between 600 px left and 704 px right of the
			// camera centre.
			if(	(this.getX()-camera.getCenterX() < 400+304 && this.getX()-camera.getCenterX() > -600))
			{
				startedMovement = true;
				
				body.setType(this.bodyType);
				
				startMovement();
			}
		}
		}
		
		if(started)
		{	
			// Each check accepts only a band one step high together with the expected leg, so each
			// turn fires once. Starting from (x_init, y_init) at (6, 6), the platform is near
			// x_init+130 when it passes y_init+130, then flips to -6 and snaps to the right edge.
			if (this.getY() > this.y_init+distance2 && this.getY() < this.y_init+distance2*2 && direction == 0)
			{
				body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
				
				direction = 1;
				update(false);
			}
			else
			if (this.getY() > this.y_init+distance2*2 && this.getY() < this.y_init+distance2*3 && direction == 1)
			{
				body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
				
				direction = 2;
				update(true);
			}
			else
			if (this.getY() > this.y_init+distance2*3 && this.getY() < this.y_init+distance2*4 && direction == 2)
			{
				body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
				
				direction = 3;
				update(false);
			}
			else
			if (this.getY() > this.y_init+distance2*4 && this.getY() < this.y_init+distance2*5 && direction == 3)
			{
				// top reached: turn back down
				body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
				
				// goUp reports the current vertical direction to other code.
				goUp = false;
				direction = 4;
				update(true);
			}
			else
			if (this.getY() < this.y_init+distance2*3 && this.getY() > this.y_init+distance2*2 && direction == 4)
			{
				body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
				
				direction = 5;
				update(false);
			}
			else
			if (this.getY() < this.y_init+distance2*2 && this.getY() > this.y_init+distance2*1 && direction == 5)
			{
				body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
				
				direction = 6;
				update(true);
			}
			else
			if (this.getY() < this.y_init+distance2*1 && this.getY() > this.y_init+distance2*0 && direction == 6)
			{
				body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
				
				direction = 7;
				update(false);
			}
			else
			if (this.getY() < this.y_init+distance2*0 && this.getY() > this.y_init+distance2*-1 && direction == 7)
			{
				// bottom reached: turn back up
				body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
				
				goUp = true;
				direction = 0;
				update(true);
			}
		}
		
		Collided();
	}
	
	/**
	 * Equal components give a 45-degree path, so every 130 px of rise also moves 130 px across.
	 */
	public void startMovement(){
		started = true;
		
		body.setLinearVelocity(6f, 6f);
	}
	public abstract void Collided();
	
	/**
	 * Returns the left edge after the half-width shift, not the pX given to the constructor.
	 */
	public float getXInit(){
		return x_init;
	}
	public float getYInit(){
		return y_init;
	}
}
