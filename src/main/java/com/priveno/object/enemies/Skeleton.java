/*
 * Runs a boss enemy that stays inert until startMovement activates its body, switches the scene
 * music to boss music and starts a self-rescheduling attack timer. Each timer tick picks an attack
 * at random and calls throwBone, throwIce or dropIces, which subclasses supply. ManageCollision
 * subtracts life and either makes the boss blink while protected or, at zero life, runs
 * skeltonDie. skeltonDie stops the music and the attack loop, sets the scene's pauseTime and
 * levelFinished flags, and plays a death animation chosen by type. Half a second after that
 * animation ends it sets bossDied and calls onDie.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.extras.UserDataCustom;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.Player;
import com.priveno.scene.GameScene;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Skeleton extends EnemyBase {
	
	/**
	 * When true, each hit that leaves the boss alive turns on isProtected and starts the blinking
	 * loop.
	 */
	private boolean protect;
	
	 static protected final long[] SKELETON_ICE_WALK_DURATIONS= {80, 80, 80, 80, 80, 80};
	 /**
	  * Four frames, the last held for 2000 ms. For types 9 and 10 these play as the death
	  * animation, on tiles 4 to 7 for type 9 and tiles 0 to 3 for type 10.
	  */
	 static protected final long[] SKELETON_ICE_DIE_DURATIONS = {150,150,150,2000};
	 static protected  final long[] SKELETON_ICE_THROW_DURATIONS = {150,150,150,150};
	 static protected final long[] SKELETON_ICE_FALLING_DURATIONS = {150,150,150,150};
	 
	 protected static final long[] COMMON_THROW_DURATIONS = {0,0,150,150,150,150,150,150};
	 /**
	  * Tile ranges for the type 9 sheet. Walk uses 12 to 17 (six frames, matching the six walk
	  * durations), ice fall 8 to 11, throw 0 to 3 and death 4 to 7, four frames each.
	  */
	 protected static final int BOSS_9_WALK_START              = 12;
	 protected static final int BOSS_9_ICE_FALL_START          = 8;
	 protected static final int BOSS_9_THROW_ICE_START         = 0;
	 protected static final int BOSS_9_DIE_START               = 4;
	 protected static final int BOSS_9_WALK_END                = 17;
	 protected static final int BOSS_9_ICE_FALL_END            = 11;
	 protected static final int BOSS_9_THROW_ICE_END           = 3;
	 protected static final int BOSS_9_DIE_END                 = 7;
	 
	 public static final int TYPE_BOSS_9 = 9;
	 
	 boolean iceFell;
	 boolean throwing;
	 boolean iceFalling;
	int ranCount;
	 Random rand = new Random();
	 private long[] dieDurations;
	 long[] dur;
	 long[] dur2;
	 
	
	private GameScene gameScene;
	Player player;
	
	protected int type;
	protected int dir = 1;
	boolean isPaused = false;
	/**
	 * Set in skeltonDie. Once true, startAttack stops scheduling further attacks.
	 */
	boolean isBossDead = false;
	
	
public Skeleton(float pX, float pY, ITiledTextureRegion pTextureRegion,
		VertexBufferObjectManager pVertexBufferObjectManager, int pLife,PhysicsWorld physicsWorld,
		BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera,int type,Player p,GameScene gs, boolean protect) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pLife, physicsWorld,
				 bodyType, fixtureDef, camera);
		
		gameScene = gs;
		player = p;
		this.type = type;
		this.protect = protect;
		setScaleCenterY(0);
		
		// setScaleCenterY(0) just above pins the scale origin at y 0, so these scales change the
		// height from that edge only.
		if (type==2 || type==4 ) {setScale(1.2f);}	
		else if (type==7 || type==8 ) setScale(0.8f);
			
		// The body is always built as a static, inactive body with fixed rotation, whatever
		// bodyType is passed in. startMovement activates it.
		createPhysicsBody2(physicsWorld, fixtureDef);
		this.body.setUserData(new UserDataCustom("enemy", this));
		this.body.setActive(false);
		this.body.setFixedRotation(true);
	}	

private void createPhysicsBody2(PhysicsWorld physicsWorld, FixtureDef fixtureDef)
	{
		// Half the sprite size, converted from pixels to meters. With a 100 px sprite and a ratio
		// of 32, w and h are 1.5625 m, top is 0.9375 m and bottom is -1.375 m.
		float w = this.getWidth() * 0.5f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		float h = this.getHeight() * 0.5f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;	
		float top = h * 3/5;
		float bottom = -h * 4.4f/5;
		float left = -w * 3/5;
		float right = w * 3/5;
		
		Vector2[] PLAYER_FACE = {
				new Vector2(right * 6/5, bottom), new Vector2(right * 6/5, top * 0.7f), new Vector2(left * 6/5, top * 0.7f), new Vector2(left * 6/5, bottom)
		 };
		
		Vector2[] PLAYER_FACE_BOSS_1 = {
				new Vector2(right, bottom), new Vector2(right, top * 0.7f), new Vector2(left, top * 0.7f), new Vector2(left, bottom)
		 };
		
		Vector2[] PLAYER_FACE_BOSS_4 = {
				new Vector2(right * 4/5, bottom * 1.05f), new Vector2(right * 4/5, top * 0.7f), new Vector2(left * 4/5, top * 0.7f), new Vector2(left * 4/5, bottom * 1.05f)
		 };
		
		Vector2[] PLAYER_FACE_BOSS_5 = {
				new Vector2(right, bottom * 2f), new Vector2(right, top), new Vector2(left, top), new Vector2(left, bottom * 2f)
		 };
		
		Vector2[] PLAYER_FACE_BOSS_6 = {
				new Vector2(right, bottom * 0.9f), new Vector2(right, top * 0.9f), new Vector2(left, top * 0.9f), new Vector2(left, bottom * 0.9f)
		 };
		
		Vector2[] PLAYER_FACE_BOSS_9 = {
				new Vector2(right * 0.8f, bottom * 1.06f), new Vector2(right * 0.8f, top * 0.5f), new Vector2(left * 0.6f, top * 0.5f), new Vector2(left * 0.6f, bottom * 1.06f)
		 };
		
		
		Vector2[] vertices;
		// Picks the hull by type. Types 1 and 2 get the widest box (x scaled by 6/5). Type 5 gets
		// a hull with a doubled bottom. Types 9 and 10 get a box that sits further right than
		// left. Every other type, including 7 and 8, gets the narrower BOSS_4 box.
		if(type == 1 || type == 2)
			vertices = PLAYER_FACE;
		else if(type == 3 || type == 4)
			vertices = PLAYER_FACE_BOSS_1;
		else if(type == 5)
			vertices = PLAYER_FACE_BOSS_5;
		else if(type == 6)
			vertices = PLAYER_FACE_BOSS_6;
		else if(type == TYPE_BOSS_9 || type == 10)
			vertices = PLAYER_FACE_BOSS_9;
		else 
			vertices = PLAYER_FACE_BOSS_4;
		
		 
	     body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices ,BodyDef.BodyType.StaticBody, fixtureDef);
	 
	     // The connector copies the body's position to the sprite but not its rotation.
	     physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
	}

	
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		// The body is created by createPhysicsBody2 instead.
	}
	
	public abstract void throwBone();
	public abstract void throwIce();
	
	public abstract void dropIces();
	
	/**
	 * Each call registers a one-shot 0.8 s timer, and the timer calls startAttack again, so
	 * attacks keep repeating every 0.8 s until the boss is dead or the level is finished.
	 */
	private void startAttack(){
		gameScene.pauseTime=true;
	
		TimerHandler attackHandler = new TimerHandler(0.8f, 
				new ITimerCallback() 
				{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
				int lLowerBound = 1;
				int lUpperBound = 8;
				// num is always 1 to 7: Math.random() gives 0 to just under 1, times 7 gives up to
				// 6.99, plus 1, truncated. Rolls of 3 and 5 launch nothing, so some ticks pass
				// without an attack.
				int num = (int) (lLowerBound + Math.random() * (lUpperBound - lLowerBound));		
				 switch(num) {
				 case 0:  
						 throwBone();
				           break; 
				 case 1:  
						 throwBone();	    
				           break; 
				 case 2:  
						 throwIce();
				           break; 
				 case 3:  
						
				           break; 
				 case 4:  
					        throwIce(); 
				           break; 
				 case 5:  
						
				            break; 
				 case 6:  
					 throwBone();
				            break; 
				 case 7:  
					 dropIces();
					 break;
				 default : 
						 dropIces(); 
				 }
				
				 // Types 5 and 6 drop ices on every tick, in addition to the attack rolled above.
				 if((type == 5 || type == 6)){
					 dropIces();
				 }
				 ranCount++;
				 // Stops the loop by not rescheduling. ranCount counts ticks and goes back to 0
				 // when the loop ends.
				 if(isBossDead || gameScene.levelFinished){ranCount=0;}
					else{  startAttack(); }
			}});
	
	this.registerUpdateHandler(attackHandler);
					}
	
	public abstract void onDie();
	
	  
	private void skeltonDie()    {  
		        if (ResourcesManager.getInstance().bossFightSound!=null) ResourcesManager.getInstance().bossFightSound.pause();
		       
		        if (type==1 || type==2 ) {
		        	try{ResourcesManager.getInstance().boss1_walk_music.stop();}catch(Exception e){}
		            // Each type gets its own duration array. The frame range below is taken from
		            // the array's length, so each array must have one entry per tile the death
		            // animation should play.
		            dieDurations = new long[]{0,0,0,0,0,150, 150, 150, 150, 2000};
		        } else if ( type==3 || type==4 ) {
		        	try{ResourcesManager.getInstance().boss2_walk_music.stop();}catch(Exception e){}
		            dieDurations = new long[]{0,0,0,0,0, 150, 150, 2000};
		        } else if ( type==5 || type==6){
		        	// Types 5 and 6 become dynamic when they die, so the body can fall under
		        	// gravity.
		        	this.body.setType(BodyDef.BodyType.DynamicBody);
		        	dieDurations = new long[]{0,0,0,0,0, 150, 150, 2000};
		        } else if ( type==7 || type==8){ 
		            dieDurations = new long[]{0,0,0,0,0,0,0,0, 150, 150, 150, 150, 2000};
		        } else if ( type==TYPE_BOSS_9 || type==10){
		        	try{ResourcesManager.getInstance().boss2_walk_music.stop();}catch(Exception e){}
		            dieDurations = SKELETON_ICE_DIE_DURATIONS;
		        }
	
		        setDead();
		        isBossDead = true;
		        body.setLinearVelocity(0, body.getLinearVelocity().y);
		        clearEntityModifiers();
		        // Removes any pending attack timer, along with the other update handlers, before
		        // the death timer is registered further down.
		        clearUpdateHandlers();
		        setAlpha(1);
		        gameScene.pauseTime=true;
		        gameScene.levelFinished = true;
		        stopAnimation();
		        int startTileIndex;
		        int finishTileIndex;
		        // Only type 9 uses an offset range (the BOSS_9_DIE tiles 4 to 7). Every other type
		        // plays tiles 0 to length-1 of its array.
		        if (type==9) {
		        	startTileIndex = 4;
		        	finishTileIndex = 7;
		        } else {
		        	startTileIndex = 0;
		        	finishTileIndex = dieDurations.length-1;
		        }
		        animate(dieDurations, startTileIndex, finishTileIndex, false, new IAnimationListener() {
		            @Override
		            public void onAnimationStarted(final AnimatedSprite animatedSprite, final int initialLoopCount) {}
		            @Override
		            public void onAnimationFrameChanged(final AnimatedSprite animatedSprite, final int oldFrameIndex, final int newFrameIndex) {}
		            @Override
		            public void onAnimationLoopFinished(final AnimatedSprite animatedSprite, final int remainingLoopCount, final int initialLoopCount) {}
		            @Override
		            public void onAnimationFinished(final AnimatedSprite animatedSprite) {
		            	
		            	
		        		registerUpdateHandler(new TimerHandler(0.5f, 
		        				new ITimerCallback() 
		        				{
		        				@Override
		        				public void onTimePassed(final TimerHandler pTimerHandler) 
		        				{ 
		        					// The timer unregisters itself, so onDie runs once.
		        					unregisterUpdateHandler(pTimerHandler);
		        					  gameScene.bossDied = true;
		        					onDie();
		        					}}));
		            
		            }});      
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();
		// Hits taken while isProtected still go through the life check below, but they do not
		// lower life.
		if(!isProtected)
		decreaseLife(1);
		
		if(life<=0){
			skeltonDie(); 
			
		}
		else {
			if(protect){
				isProtected = true;
				
				
				// Fades from 1 to 0 to 1 over 0.2 s, five times, which is about 1 s of blinking.
				// ProtectLoopListener receives this enemy.
				this.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
		                        new AlphaModifier(0.1f, 1, 0),
		                        new AlphaModifier(0.1f, 0, 1))
						,5, new ProtectLoopListener(this)  ));
				
			}
		}
		
		
	}

	public ITiledTextureRegion getBoneTextureRegion() {
		// Only type 9 gets ice shards. Type 10 gets bones, like every other type.
		if(type==TYPE_BOSS_9)
			return ResourcesManager.getInstance().boss_iceshard_region;
		return ResourcesManager.getInstance().boss_bone_region;
	}
	
	@Override
	public void startMovement(){
		
		if(type==6)body.setType(BodyDef.BodyType.KinematicBody);
		
		this.body.setActive(true);
		
		ResourcesManager.getInstance().isBossFight = true;
		ResourcesManager.getInstance().gameScene.music.pause();
		// The boss track replaces the scene's music reference and is rewound to the start. It is
		// not started here.
		ResourcesManager.getInstance().gameScene.music = ResourcesManager.getInstance().boss_music;
		ResourcesManager.getInstance().boss_music.seekTo(0);
		
		registerUpdateHandler(new TimerHandler(0.6f, new EnemyTimerCallback(this ,8))); 
		
		// The first attack happens 0.8 s after movement starts.
		startAttack();
	}
	

	
}
