/*
 * Static helpers that turn TMX map objects and tile ranges into Box2D bodies tagged "ground". Map
 * y values are mirrored against 704 before they are used. A TMX object with properties becomes a
 * sloped line, and one without properties becomes a static box. The two createLineBody overloads
 * make flat horizontal lines, one from tile indices and one from pixel values.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;

public class Physics {	
	public static void createBody(TMXObject pTmxObject, PhysicsWorld PhysicsWorld, FixtureDef GROUND_FIXTURE_DEF, FixtureDef GROUND_LINE_FIXTURE_DEF){
		TMXProperties<TMXObjectProperty> tmxObjectProperties = pTmxObject.getTMXObjectProperties();
		// Only the first property's value is read. "-1" and "1" choose the slope direction, and
		// any other value creates no body at all.
		if(tmxObjectProperties.size() != 0){	
			if(tmxObjectProperties.get(0).getValue().equals("-1")){
				float x = pTmxObject.getX();
				// Example: X = 0, Y = 100, W = 128, H = 64 gives a line from (0, 603) to (128,
				// 540), falling from left to right; the "1" branch swaps the y values to (0, 540)
				// and (128, 603), rising.
				float y = 704 - pTmxObject.getY() - 1;
				float x2 = pTmxObject.getX() + pTmxObject.getWidth();
				float y2 = 704 - pTmxObject.getY() - pTmxObject.getHeight();
				Body platformBody = PhysicsFactory.createLineBody(PhysicsWorld, x, y, x2, y2, GROUND_LINE_FIXTURE_DEF);
				platformBody.setUserData("ground");
			}
			else if(tmxObjectProperties.get(0).getValue().equals("1")){
				float x = pTmxObject.getX();
				float y = 704 - pTmxObject.getY() - pTmxObject.getHeight();
				float x2 = pTmxObject.getX() + pTmxObject.getWidth();
				float y2 = 704 - pTmxObject.getY() - 1;
				Body platformBody = PhysicsFactory.createLineBody(PhysicsWorld, x, y, x2, y2, GROUND_LINE_FIXTURE_DEF);
				platformBody.setUserData("ground");
			}
		}
		else{
			// The y passed in is also mirrored against 704 before PositionConverter adjusts it.
			Body platformBody = PhysicsFactory.createBoxBody(PhysicsWorld, PositionConverter.convertX(pTmxObject, 2, pTmxObject.getX()), PositionConverter.convertY(pTmxObject, 2, 704 - pTmxObject.getY()), pTmxObject.getWidth(), pTmxObject.getHeight(), BodyDef.BodyType.StaticBody, GROUND_FIXTURE_DEF);
			platformBody.setUserData("ground");
		}
	}
	
	public static Body createLineBody(int height, int startingTile, int endingTile, PhysicsWorld PhysicsWorld, FixtureDef PLAYER_FIXTURE_DEF, FixtureDef GROUND_LINE_FIXTURE_DEF){
		float y = PositionConverter.convertY(height, 32, 704, 2);
		// The tile indices become pixels at 32 per tile, so tiles 3 to 7 span x = 96 to 224 at one
		// y.
		Body platformBody = PhysicsFactory.createLineBody(PhysicsWorld, startingTile*32, y, endingTile*32, y, PLAYER_FIXTURE_DEF);
		platformBody.setUserData("ground");
		
		return platformBody;
	}
	
	/**
	 * All three values are already pixels, so no tile multiplication happens here.
	 */
	public static Body createLineBody(float y, float startingTile, float endingTile, PhysicsWorld PhysicsWorld, FixtureDef PLAYER_FIXTURE_DEF, FixtureDef GROUND_LINE_FIXTURE_DEF){
		// Passes the pixel values as given; the factory converts them to metres.
		Body platformBody = PhysicsFactory.createLineBody(PhysicsWorld, startingTile, y, endingTile, y, PLAYER_FIXTURE_DEF);
		platformBody.setUserData("ground");
		return platformBody;
	}
}
