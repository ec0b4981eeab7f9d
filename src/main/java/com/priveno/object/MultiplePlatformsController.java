/*
 * Builds a fixed column of five ChainedVerticalPlatform objects, all at the x taken from the TMX
 * object, and each one holds a reference back to this controller. The platforms are spaced 250
 * pixels apart vertically, starting at y = 50. The controller remembers the last one built.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MultiplePlatformsController {
	MultipleVerticalPlatform last;
	private int lvl = -1;
	
	float spacing = 250;
	private int count = 5 ;
	
	public MultipleVerticalPlatform[] load(TMXObject pTmxObject, float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int Id, PhysicsWorld PhysicsWorld, BodyDef.BodyType type, FixtureDef PLATFORM_FIXTURE_DEF, BoundCamera boundCamera, int ty, Player player, float f, int level){
		MultipleVerticalPlatform[] mup = new MultipleVerticalPlatform[this.count];
		
		this.lvl = level;
		
		for(int i = 0; i < this.count; i++){
			// With spacing 250 and count 5, the y values are 50, 300, 550, 800 and 1050; the
			// platforms always use a kinematic body type.
			mup[i] = new ChainedVerticalPlatform(this, PositionConverter.convertX(pTmxObject, 2, pTmxObject.getX()), i*spacing + 50, pTextureRegion, pVertexBufferObjectManager, PhysicsWorld, BodyDef.BodyType.KinematicBody, PLATFORM_FIXTURE_DEF, boundCamera, player);
		}
		
		// last is the platform at the largest y, 1050 with the current values.
		this.last = mup[count - 1];
		
		return mup;
	}

}
