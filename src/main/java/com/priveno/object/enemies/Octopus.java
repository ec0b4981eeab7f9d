/*
 * Octopus enemy that, once started, jumps toward the player and damps its own fall. On each
 * update, after lazily fetching the player, a falling body records the height where its fall
 * began. It may jump again after dropping 50 px from there. A jump sets vertical speed 21 and a
 * horizontal speed scaled by distance to the player. Collisions cost one life and run the finish
 * routine matching their cause.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Octopus extends EnemyBase {
	float posFall;
	Player player;
	float vel = 3.5f;
	boolean started;
	boolean canJump=true;

	public Octopus(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vbo, int life,
			PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera cam) {
		super(pX, pY, pTextureRegion, vbo, life, physicsWorld, bodyType, fixtureDef, cam);
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();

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
		// A 64 x 64 sprite gives w = h = 0.96, so a = -0.288, d = -0.576, e = 0.576, f = 0.96: a
		// pentagon with a flat bottom and a peak at (0, f).
		float w = getWidth()*0.48f/ 32f;
		float h = getHeight()*0.48f/ 32f;
		float a = -h*1.5f/5;
		float b = 0;
		float d = -w*3f/5;
		float e = w*3f/5;
		float f = h;

		Vector2[] v = {
			new Vector2(e, a),
			new Vector2(e, b),
			new Vector2(0, f),
			new Vector2(d, b),
			new Vector2(d, a)
			};

		// The body is made static here, whatever body type the constructor got.
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, v, BodyDef.BodyType.StaticBody, fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isDead())
			return;

		if (player ==  null )
			player = ResourcesManager.getInstance().gameScene.player;

		if (started){
			if (body.getLinearVelocity().y < 0){
				// Tile 1 is set by a jump, so the first falling frame after a jump stores the
				// start height and switches back to tile 0.
				if (this.getCurrentTileIndex() == 1){
					posFall = getY();
					this.setCurrentTileIndex(0);
				}
				// falling: keep a tiny x velocity and damp the fall
				if (this.isFlippedHorizontal())
					body.setLinearVelocity(0.000001f, body.getLinearVelocity().y * 0.9f);
				else
					body.setLinearVelocity(-0.000001f, body.getLinearVelocity().y * 0.9f);

				// canJump returns only after falling more than 50 px below posFall, for example
				// from 300 to under 250.
				if (posFall - this.getY() > 50){
					canJump = true;
				}
			}

			// The second clause ignores canJump, so while y stays under half the height plus 64, a
			// jump is set on every frame.
			if ((this.getY() < player.getY()-128 && this.getY() < 400 && canJump) ||
					(this.getY() < this.getHeight()/2 + 64)){
				if (!ResourcesManager.getInstance().gameScene.player.bonusExit){
					double distance = Math.abs(player.getX() - this.getX());
					float maxVel = 11;
					float maxDist = 250;

					if (distance > maxDist){
						distance = maxDist;
					}
					// Horizontal speed grows linearly up to 11 at 250 px: 100 px gives 11 * 100 /
					// 250 = 4.4, and anything beyond 250 gives 11.
					float impulseX = (float) ((maxVel*distance)/maxDist);

					if (this.getX() < player.getX()){
						body.setLinearVelocity(impulseX, 21);
						this.setCurrentTileIndex(1);
					}
					else {
						body.setLinearVelocity(-impulseX, 21);
						this.setCurrentTileIndex(1);
					}
					// This blocks the first clause until the next 50 px drop.
					canJump = false;
				}
			}			
		}
	}

	@Override
	public void startMovement() {
		started = true;
	}
}
