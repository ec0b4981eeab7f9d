/*
 * A swinging platform: its box body is pinned by a revolute joint to a hidden 5×5 static pivot
 * body at the sprite's centre, and the swing is limited to ±30°. Its physics connector copies both
 * position and rotation, so the sprite tilts with the body. The constructor does the full setup,
 * applying the body type and marking the platform as started, so there is no camera-window wait as
 * in the other platforms. The private update method can teleport the body to either end of a
 * 130-pixel horizontal range. The subclass's Collided is polled every frame.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class PlatformMotor extends AnimatedSprite{
	
	public Body body;
	public boolean started;
	public boolean goUp;
	private Player player;

	public float vel;
	private float moveX;
	private BoundCamera camera;
	
	private int type;
	int direction;
	
	float distance1 = 200f;
	/**
	 * distance2 is the horizontal range in pixels; update uses it for the far end, and the
	 * constructor uses half of it to offset the sprite.
	 */
	float distance2 = 130f;

	private float x_init;

	private float y_init;

	private boolean startedMovement;

	private BodyDef.BodyType bodyType;
	
	public PlatformMotor(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int Id, PhysicsWorld PhysicsWorld, BodyDef.BodyType type, FixtureDef PLATFORM_FIXTURE_DEF, BoundCamera boundCamera, int ty, Player player, float f, int level) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		this.type = ty;
		this.camera = boundCamera;
		
		this.bodyType = type;
		
		this.startedMovement = false;
		this.started = false;
		this.goUp = true;
		
		
		this.setScaleX(1.4f);
				
		this.stopAnimation();
		
		x_init = pX;
		y_init = pY;
		
		body = PhysicsFactory.createBoxBody(PhysicsWorld, this, type, PLATFORM_FIXTURE_DEF);
		// Rotation is copied as well as position (the last true), so the sprite visibly tilts as
		// the body swings on the joint.
		PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body, true, true));
		
		// invisible pivot the platform swings around
		Rectangle hitbox = new Rectangle(getWidth() / 2, getHeight() / 2, 5f, 5f, this.getVertexBufferObjectManager());
		hitbox.setVisible(false);
		
		// The pivot is attached before its body is built, so the static body is placed at the
		// sprite's centre in scene coordinates rather than at the local point.
		this.attachChild(hitbox);
		
		
		Sprite hpBarBase = new Sprite(getWidth() / 2, getHeight() / 2, ResourcesManager.getInstance().shaw_region, pVertexBufferObjectManager);
		this.attachChild(hpBarBase);
		hpBarBase.setScaleX(1);
		hpBarBase.setScaleY(1);
		
		// A zero fixture with density, elasticity and friction all 0; as a static body, the pivot
		// only serves as the fixed anchor.
		Body hitboxBody = PhysicsFactory.createBoxBody(PhysicsWorld, hitbox, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0,0,0));
		this.setCullingEnabled(true);
		body.setUserData("ground");
		
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The joint is anchored at the pivot's world centre, so the platform rotates about its own
		// middle.
		revoluteJointDef.initialize(hitboxBody, body, hitboxBody.getWorldCenter());
		revoluteJointDef.enableLimit = true;
		// The limit keeps the tilt between −30° and +30°, about ±0.524 radians.
		revoluteJointDef.lowerAngle = (float) Math.toRadians(-30);
		revoluteJointDef.upperAngle = (float) Math.toRadians(30);
		
		PhysicsWorld.createJoint(revoluteJointDef);
		
		this.player = player;
		this.moveX = f*32;
		// The sprite is moved left by half the range: 130 / 2 = 65 pixels.
		setX(getX()-distance2/2);
		
		this.startedMovement = true;
		// The stored type is reapplied and startMovement only sets started, so the platform counts
		// as started as soon as it is built.
		body.setType(bodyType);
		startMovement();
	}
	
	// moves the body to the start or the far end of its range
	private void update(boolean footAtTop) {
		float footPos;
		// For x_init = 320, true places the body at 320 / 32 = 10 m and false at 450 / 32 =
		// 14.0625 m. y comes from the sprite's current position, and the angle is reset to 0,
		// which clears any swing.
		if(footAtTop) {
			footPos = x_init;
		}else {
			footPos = x_init + distance2;
		}
		this.body.setTransform(footPos/32, this.getY()/32, 0);			
	}
	
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}
	
	public abstract void Collided();
	
	public void startMovement(){
		
		// Only the started flag changes here; velocity is left to the joint and to other code.
		started=true;
		
	}

}
