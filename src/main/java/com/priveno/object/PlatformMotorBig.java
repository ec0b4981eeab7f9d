/*
 * Builds a group of four platforms that travel around an octagon centred on (pX, pY), each with a
 * line drawn to a rotating hub sprite at the centre. The constructor places this sprite and three
 * PlatformMotorPart sprites on the octagon's four axis vertices and gives each a static Box2D
 * body. Once the game has started and this sprite comes within range of the camera, startMovement
 * switches the bodies to the requested type and sets them moving. From then on, onManagedUpdate
 * watches each platform pass the next vertex, snaps it onto that vertex and turns it along the
 * next edge.
 */
package com.priveno.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public abstract class PlatformMotorBig extends AnimatedSprite{
	
	public float vel;
	
	/**
	 * Index 0 holds this sprite and indices 1 to 3 hold the parts, in the same order as bodies,
	 * lines and directions.
	 */
	private TiledSprite[] plat = new TiledSprite[4];
	
	private Body[] jointBodies = new Body[4];
	Body[] bodies = new Body[4];
	Line lines[] = new Line[4];

	public boolean[] goUp1 = new boolean[4];
	/**
	 * Radius of the octagon in pixels: the axis vertices sit this far from the centre, and the
	 * diagonal ones sit two thirds of it along each axis.
	 */
	float distance = 200f;
	/**
	 * Speed scale in physics units per second; each edge velocity uses one third of it on one axis
	 * and two thirds on the other.
	 */
	private float velocity = 7;
	int direction = 0;
	/**
	 * Edge each platform is on, 0 to 7; edge k leaves vertex k, where vertex 0 is the left axis
	 * point and the even vertices are the four axis points.
	 */
	int directions[] = new int[4];
	
	private int type;
	private BoundCamera camera;
	
	private BodyDef.BodyType bodyType;
	/**
	 * Latches the camera trigger so startMovement runs only once.
	 */
	private boolean startedMovement;
	public boolean started;
	public boolean goUp;
	
	/**
	 * Octagon centre, taken from the raw constructor arguments and not from this sprite's shifted
	 * position.
	 */
	private float x_init;
	private float y_init;
	
	public Body body;
	private Player player;
	
	private float moveX;

	
	public PlatformMotorBig(final float pX, final float pY,  ITiledTextureRegion iTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, int type,
    		final PhysicsWorld pPhysicsWorld, final BodyDef.BodyType bodyType, final FixtureDef FIXTURE_DEF,
    		final BoundCamera camera, int key, final Player player, float dis, final GameScene gScene, final int id)
	{
		super(pX, pY, iTiledTextureRegion, pVertexBufferObjectManager);
		
		this.type = key;
		this.camera = camera;
		this.bodyType = bodyType;
		this.startedMovement = false;
		this.started = false;
		this.goUp = true;
		
		stopAnimation();
		
		// Moves this sprite onto the left axis vertex; it must happen before createBoxBody, which
		// builds the body at the sprite's current position.
		this.setX(this.getX()-distance);
		
		this.setScale(0.8f);
		
		x_init = pX;
		y_init = pY;
		
		// Bodies start static so the platforms hold still until startMovement; the connectors copy
		// position but not rotation, so the platforms stay level.
		body = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.StaticBody,
	                FIXTURE_DEF);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));

		// offsets of the three other platforms around the centre
		float arrX[] = {0,distance,0};
		// For i = 0, 1, 2 these give the top, right and bottom vertices, stored in plat[1..3].
		float arrY[] = {distance,0,-distance};
	    for (int i=0; i<3; i++)
	    {
	    	PlatformMotorPart plat1 = new PlatformMotorPart(this, pX+arrX[i], pY+arrY[i], iTiledTextureRegion, pVertexBufferObjectManager, player);
			
	    	plat1.setCullingEnabled(true);
	    	plat1.setScale(0.8f);
			plat[i+1] = plat1;

			final Body bd = PhysicsFactory.createBoxBody(pPhysicsWorld, plat1, BodyDef.BodyType.StaticBody,
		            FIXTURE_DEF);
			pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat1, bd, true, false));
			bd.setUserData("ground");
			
			bodies[i+1] = bd;
	    } 

		plat[0] = this;
		bodies[0] = body;
        
		// Hub sprite with no body; the loop turns it 3 degrees every 0.05 s, which is 60 degrees a
		// second.
		Sprite plat1 = new Sprite(pX, pY, ResourcesManager.getInstance().shaw_region, pVertexBufferObjectManager);
		
		plat1.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.05f, 3f)));
		this.setCullingEnabled(true);
		
		plat1.setScale(1f);
		body.setUserData("ground");
		
		this.player = player;
		this.moveX = dis*32;
		
		body.setType(this.bodyType);
		for(int i=0; i<4; i++)
		{
			// The spoke runs from each platform to the centre; its start point is refreshed every
			// frame once movement has begun.
			Line line = new Line(plat[i].getX(), plat[i].getY(), x_init, y_init, 5f, pVertexBufferObjectManager);
			line.setColor(Color.BLACK);
			gScene.attachChild(line);
			
			// Index 0 is this sprite itself, which this loop does not attach.
			if(i != 0)
				gScene.attachChild(plat[i]);
			
			lines[i] = line;
		}
		
		gScene.attachChild(plat1);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if(startedMovement == false && ResourcesManager.getInstance().gameScene.gameStarted == true)
		{
			// Movement starts when this sprite's x is between 600 px left and 704 px right of the
			// camera centre.
			if(	(this.getX()-camera.getCenterX() < 400+304 && this.getX()-camera.getCenterX() > -600))
			{
				startedMovement = true;
				startMovement();
			}
		}
		
		// The subclass hook runs every frame, including before the platforms start moving.
		Collided();
		
		if(started == true)
		{
			for(int i=0; i<4; i++)
			{
				lines[i].setPosition(plat[i].getX(), plat[i].getY(), x_init, y_init);
				
				// once a platform passes the next corner of the octagon, snap it there and turn it
				if(plat[i].getY() > y_init+distance && plat[i].getX() > x_init && directions[i] == 1)
				{ 
					// Edge 1 runs from (-2/3d, +2/3d) to (0, +d); with d = 200 the snap lands on
					// (x_init, y_init+200), and the new velocity (4.67, -2.33) heads for (+133,
					// +133).
					directions[i] = 2;
					bodies[i].setTransform(x_init/32, (y_init+distance)/32, 0);
					bodies[i].setLinearVelocity(0.6666667f * velocity, -0.33333334f*velocity);
					
					// A player standing on the platform gets the same vertical speed as the
					// platform's new edge, so the platform turning downward does not leave them
					// briefly in the air.
					if(player.collidesWith(plat[i]) == true && player.onGround == true && player.dead == false){
						player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -0.33333334f*velocity));
					}
					continue;
				}
				else if(plat[i].getY() < y_init && plat[i].getX() > x_init+distance && directions[i] == 3)
				{ 
					// At the right axis vertex the platform turns onto edge 4, heading toward
					// (+2/3d, -2/3d).
					directions[i] = 4;
					bodies[i].setTransform((x_init+distance)/32, y_init/32, 0);
					bodies[i].setLinearVelocity(-0.33333334f * velocity, -0.6666667f*velocity);
					
					if(player.collidesWith(plat[i]) == true && player.onGround == true && player.dead == false){
						player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -0.6666667f*velocity));
					}
					continue;
				}
				else if(plat[i].getY() < y_init-distance && plat[i].getX() < x_init && directions[i] == 5)
				{ 
					// No player adjustment is made on the two turns in the lower half of the loop.
					directions[i] = 6;
					bodies[i].setTransform(x_init/32, (y_init-distance)/32, 0);
					bodies[i].setLinearVelocity(-0.6666667f * velocity, 0.33333334f*velocity);
					
					continue;
				}
				else if(plat[i].getY() > y_init && plat[i].getX() < x_init-distance && directions[i] == 7)
				{ 
					directions[i] = 0;
					bodies[i].setTransform((x_init-distance)/32, y_init/32, 0);
					bodies[i].setLinearVelocity(0.33333334f * velocity, 0.6666667f*velocity);
					
					continue;
				}
				else if(plat[i].getY() > y_init + distance*0.6666667f && plat[i].getX() > x_init - distance*0.6666667f && directions[i] == 0)
				{ 
					// Trace for platform 0: it starts at (-200, 0) with velocity (2.33, 4.67) and
					// passes y_init+133 at about x_init-133, so it snaps there and turns onto edge
					// 1.
					directions[i] = 1;
					bodies[i].setTransform((x_init - distance*0.6666667f)/32, (y_init + distance*0.6666667f)/32, 0);
					bodies[i].setLinearVelocity(0.6666667f * velocity, 0.33333334f*velocity);
					
					if(player.collidesWith(plat[i]) == true && player.onGround == true && player.dead == false){
						player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -0.6666667f*velocity));
					}
					continue;
				}
				else if(plat[i].getY() < y_init + distance*0.6666667f && plat[i].getX() > x_init + distance*0.6666667f && directions[i] == 2)
				{ 
					directions[i] = 3;
					bodies[i].setTransform((x_init + distance*0.6666667f)/32, (y_init + distance*0.6666667f)/32, 0);
					bodies[i].setLinearVelocity(0.33333334f * velocity, -0.6666667f*velocity);
					
					if(player.collidesWith(plat[i]) == true && player.onGround == true && player.dead == false){
						player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -0.6666667f*velocity));
					}
					continue;
				}
				else if(plat[i].getY() < y_init - distance*0.6666667f && plat[i].getX() < x_init + distance*0.6666667f && directions[i] == 4)
				{ 
					directions[i] = 5;
					bodies[i].setTransform((x_init + distance*0.6666667f)/32, (y_init - distance*0.6666667f)/32, 0);
					bodies[i].setLinearVelocity(-0.6666667f * velocity, -0.33333334f*velocity);
					
					if(player.collidesWith(plat[i]) == true && player.onGround == true && player.dead == false){
						player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -0.33333334f*velocity));
					}
					continue;
				}
				else if(plat[i].getY() > y_init - distance*0.6666667f && plat[i].getX() < x_init - distance*0.6666667f && directions[i] == 6)
				{ 
					directions[i] = 7;
					bodies[i].setTransform((x_init - distance*0.6666667f)/32, (y_init - distance*0.6666667f)/32, 0);
					bodies[i].setLinearVelocity(-0.33333334f * velocity, 0.6666667f*velocity);
					
					continue;
				}
			}
		}
	}
	/**
	 * Gives each platform the velocity of the edge that leaves its starting axis vertex; for every
	 * edge, the 1/3 and 2/3 components make the platform cover one third of d on one axis and two
	 * thirds on the other.
	 */
	public void startMovement(){
		
		// Example: plat[2] sits at (x_init+d, y_init) and gets (-2.33, -4.67), moving toward
		// (+133, -133) as edge 4.
		float velx[] = {0.33333334f*velocity,0.6666667f*velocity,-0.33333334f*velocity,-0.6666667f*velocity};
		float vely[] = {0.6666667f*velocity,-0.33333334f*velocity,-0.6666667f*velocity,0.33333334f*velocity};
		
		for(int i=0; i<4; i++)
		{
			// Until this call the part bodies are static and would ignore the velocity that
			// follows.
			bodies[i].setType(this.bodyType);
			bodies[i].setLinearVelocity(velx[i], vely[i]);
			
			directions[i] = 0+i*2;
		}
		started = true;
	}
	/**
	 * Called once per frame for subclass collision handling.
	 */
	public abstract void Collided();
}
