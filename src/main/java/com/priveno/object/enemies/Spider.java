/*
 * Runs a hanging enemy whose movement comes from a looping entity modifier that moves the sprite
 * up and down, with a thread drawn as a child Line. Each frame while it is alive, the Box2D body
 * is moved to the sprite's position, so collisions follow the animation. A hit that leaves it at
 * one life hides and detaches the thread from the motion, switches its collision filter and makes
 * the body dynamic so it drops. The next hit finishes it, through the bullet path or the normal
 * path.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public abstract class Spider  extends EnemyBase
{
	
	short MASKBITS_ENEMY_SLIDING; 
	short CATEGORYBIT_ENEMY_SLIDING; 
	private Line line;
	private boolean startedWalk = false;
	public Spider(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pLife,
			PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, short maskBits , short categoryBits, BoundCamera camera, boolean isLightLine) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pLife, physicsWorld,
				 bodyType, fixtureDef, camera);
	
		MASKBITS_ENEMY_SLIDING = maskBits;
		CATEGORYBIT_ENEMY_SLIDING = categoryBits;
		// A 2 px line starting at 85% of the sprite height and running 700 px past its bottom
		// edge. Because it is a child, it moves with the spider.
		this.line = new Line(getWidth()/2, getHeight() * 0.85f, getWidth()/2, getHeight()+700 , 2, pVertexBufferObjectManager);
		if(isLightLine)
		line.setColor(0.7647059f, 0.7647059f, 0.7647059f);
		else		
		line.setColor(Color.BLACK);
		
		this.attachChild(line);
		
		
	}
	
	@Override
	public void FinishCollidedFromDestroyableBlock(int killedByBullet) {
		super.FinishCollidedFromDestroyableBlock(killedByBullet);
		// The thread is faded out together with the spider.
		line.setAlpha(0f);
	}
	
@Override	
public void ManageCollision() {
	super.ManageCollision();
		decreaseLife(1);

		
		if(life==1){
			// Applies the first fixture's filter, with the slide bits, to every fixture.
			Fixture fixture = body.getFixtureList().get(0);
            Filter filterData = fixture.getFilterData();
            filterData.maskBits = MASKBITS_ENEMY_SLIDING;
            filterData.categoryBits = CATEGORYBIT_ENEMY_SLIDING;
            for(int i =0 ; i < body.getFixtureList().size(); i++)
            	 body.getFixtureList().get(i).setFilterData(filterData);	
            
            line.setVisible(false);
            line.setPosition(0f, 0f, 0f, 0);
            line.clearEntityModifiers();
            line.clearUpdateHandlers();
            this.clearEntityModifiers();
            // The body is synced to the sprite before it becomes dynamic, so it starts falling
            // from the position shown on screen rather than from a stale one.
            body.setTransform(this.getX()/PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, this.getY()/PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, 0);
            body.setType(BodyDef.BodyType.DynamicBody);
            
            // Resets the bullet marker, so the final hit is judged on its own kind.
            setKilledByBullet(0);
		}else
		if(life<=0) {  
			if(isKilledByBullet!=0)
				FinishCollidedFromDestroyableBlock(isKilledByBullet);else
			FinishCollided(); 
		} 		
		

	}


@Override
public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
    float w = this.getWidth() * 0.7f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
    float h = this.getHeight() * 0.48f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

    Vector2[] ENEMY_SPIDER = {
            new Vector2(w * 3.5f/5, -h * 3.5f/5 *4.5f/5), new Vector2(w * 3.5f/5, h * 4/5), new Vector2(-w * 3.5f/5, h * 4/5), new Vector2(-w * 3.5f/5, -h * 3.5f/5*4.5f/5)
     };
    body = PhysicsFactory.createPolygonBody(physicsWorld, this, ENEMY_SPIDER ,BodyDef.BodyType.StaticBody, fixtureDef);
	// The connector updates both position and rotation from the body.
	physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
}

@Override
public void onManagedUpdate(float pSecondsElapsed) {
	super.onManagedUpdate(pSecondsElapsed);
	
	// Only while the spider is alive. After death the body is no longer forced to the sprite's
	// position.
	if(!isDead())body.setTransform(this.getX()/PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, this.getY()/PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, 0);
}

@Override
public void startMovement() {
	final long[] twoFrames = {150,150,0};
	// The third frame has a duration of 0 ms.
	this.animate(twoFrames);
	
	// random drop distance of at least 240 px, kept within y = 704
	Random rand = new Random();
	// The bound is raised to 1 when getY() is 664 or more, so the draw is 0 there. The
	// result is clamped to at least 240 px and to a bottom at y 704. For example, at y=100 with
	// height 60, a roll of 600 is cut to 574.
	int  randomFallDirectionY = rand.nextInt(Math.max(1, (int)(704 - this.getY()) - 40));
	if(randomFallDirectionY<240)randomFallDirectionY=240;
	if(this.getHeight()/2f + this.getY() + randomFallDirectionY > 704)randomFallDirectionY = (int)(704 - this.getY() - this.getHeight()/2f);
	float randomDurationY = rand.nextFloat()+1.5f;
	
	 SequenceEntityModifier seqLine;
	 // The descent and the return take the same random time, 1.5 to 2.5 s each, and the pair loops
	 // without end.
	 seqLine = new SequenceEntityModifier(
		        new MoveYModifier(randomDurationY, this.getY(), this.getY()+randomFallDirectionY), 
		        new MoveYModifier(randomDurationY, this.getY()+randomFallDirectionY, this.getY())); 

	 this.registerEntityModifier(new LoopEntityModifier(seqLine));

}

public Line getLine() {
	return line;
}



}
