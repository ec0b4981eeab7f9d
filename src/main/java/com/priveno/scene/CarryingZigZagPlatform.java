/*
 * A zigzag platform that drags a standing, non-running player sideways by its own x movement since
 * the last update. While the platform is not going up and its body falls, a grounded player gets a
 * single downward velocity so they stay on it. lastX is refreshed after each parent update. landed
 * stops the push from repeating while the same player stays grounded on it.
 */
package com.priveno.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.priveno.object.Platform_ZigZag;

/**
 * A zigzag platform that carries a standing player along; it keeps track of its latest x
 * position.
 */
public final class CarryingZigZagPlatform extends Platform_ZigZag {
	public final GameScene level;
	public       boolean          landed;
	public        float          lastX;

	public CarryingZigZagPlatform(float x, float y,
                          ITiledTextureRegion region, VertexBufferObjectManager host,
                      PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera size, Player level, GameScene scene, int lvl) {
		super(x, y, region, host, 1, physicsWorld, bodyType, fixtureDef, size, 1, level, 0f, lvl);
		this.level = scene;
		landed = false;
		// Seeded with the spawn x so the first sideways shift starts from zero movement.
		this.lastX = getX();
	}

	@Override public final void Collided() {
		if(level.player.collidesWith(this)) {
			Player player = level.player;
			if(!player.isRunning()) {
				float playerBottomEdge = player.getY()-player.getHeight()/2.0F;
				// Same foot test as the other carrying platforms: the player's bottom plus this
				// platform's half height plus 5 must be above its centre y.
				if(getHeight()/2.0F+playerBottomEdge+5.0F>getY()&&!player.dead) {
					float playerX = player.getX();
					player.setX(getX()-lastX+playerX);
					Player movedPlayer = level.player;
					// The sprite was moved in pixels, so the body is placed at that position
					// divided by 32.
					movedPlayer.getBody().setTransform(new Vector2(movedPlayer.getX()/32.0F, movedPlayer.getY()/32.0F), 0.0F);
				}
			}
		}
		if(!goUp&&level.player.collidesWith(this)) {
			Player player = level.player;
			if(player.onGround&&!player.dead) {
				// The standing player gets a single downward push, at -6 to match the platform's
				// speed; landed is cleared again as soon as they step off.
				if(!landed&&body.getLinearVelocity().y<0.0F) {
					level.player.getBody().setLinearVelocity(new Vector2(0.0F, -6.0F));
					landed = true;
				}
				// Returning here keeps landed true for as long as the player stays grounded on the
				// descending platform.
				return;
			}
		}
		// Reached whenever the platform is going up, the player is not touching it, or the player
		// is airborne or dead.
		landed = false;
	}

	@Override public final void onManagedUpdate(float delta) {
		super.onManagedUpdate(delta);
		this.lastX = getX();
	}
}
