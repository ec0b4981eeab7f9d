/*
 * Hedgehog enemy that walks left at a fixed speed, with a house-shaped body plus a round foot. The
 * constructor hands the walking speed to the base class, createPhysicsBody builds the collision
 * shape and links it to the sprite, and startMovement sets it walking. Every collision costs one
 * life, then the base finish routine matching its cause runs.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Hedgehog extends EnemyBase {

	private float vel = 4f;

	public Hedgehog(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vbo, int life,
			PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera cam) {
		super(pX, pY, pTextureRegion, vbo, life, physicsWorld, bodyType, fixtureDef, cam);
		setVelocity(vel);
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();

		// A nonzero isKilledByBullet value selects the destroyable-block finish and is passed on
		// to it.
		if (isKilledByBullet != 0) {
			decreaseLife(1);
			FinishCollidedFromDestroyableBlock(isKilledByBullet);
		} else {
			decreaseLife(1);
			FinishCollided();
		}
	}

	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld,
			FixtureDef fixtureDef) {
		// Pixel size is divided by 32 to get physics units. A 64 x 64 sprite gives w = h = 0.7, so
		// a = -0.91, b = 0.49, c = 0.245, d = -0.7.
		float w = getWidth()*0.35f/ 32f;
		float h = getHeight()*0.35f/ 32f;
		float a = -h*6.5f/5;
		float b = 3.5f*h/5;
		float c = 2.5f*b/5;
		float d = -w;

		// Vertices run counterclockwise: up the right side, to the peak at (0, b), then down the
		// left side.
		Vector2[] v = {
			new Vector2(w, a),
			new Vector2(w, c),
			new Vector2(0, b),
			new Vector2(d, c),
			new Vector2(d, a)
			};
		
		// The body is made static here, whatever body type the constructor got.
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, v, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
		
		// extra round fixture below the polygon
		CircleShape circleShape = new CircleShape();
		circleShape.setRadius(0.5f);
		circleShape.setPosition(new Vector2(0, -0.3f));
		// The caller's fixtureDef is reused and overwritten, so it leaves this method holding the
		// circle shape with isSensor false.
		fixtureDef.shape = circleShape;
		fixtureDef.isSensor = false;
		body.createFixture(fixtureDef);
		// Box2D copies the shape into the fixture, so the native shape can be released right
		// after.
		circleShape.dispose();
	}

	@Override
	public void startMovement() {
		// Negative x sends it left at 4 units per second, and frames change every 150 ms.
		body.setLinearVelocity(new Vector2(-vel,0));
		animate(150);
	}
}
