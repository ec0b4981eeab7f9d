/*
 * Builds a zigzag platform whose Box2D body is tagged with the user data "ground" and registered
 * with the physics world. On every update it records the platform's x so other code can read where
 * it stood at the end of the last frame.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.game.actions.ZigzagPlatform;
import texture.Texture;
import core.ProgressHost;
import display.ScreenSize;
import physics.BodyBinding;
import physics.Physics;
import physics.PhysicsWorld;

/**
 * A platform whose body is tagged as ground; it keeps track of its
 * latest x position.
 */
public final class GroundPlatform extends ZigzagPlatform {
	public final LevelScreen level2;
	public       boolean          landed;
	public        float          lastX;

	public GroundPlatform(LevelScreen scene, float x, float y,
                          Texture region, ProgressHost host,
                      PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize size, PlayerActor level) {
		super(x, y, region, host);
		level2 = scene;
		segmentLength = 130.0f;
		stage = 0;
		boundary = size;
		this.bodyType = bodyType;
		activated = false;
		moving = false;
		forward = true;
		sliding = false;
		originX = x;
		originY = y;
		Body body = Physics.createBody(physicsWorld, this, bodyType, fixtureDef);
		Body body2 = this.body = body;
		super.solid = true;
		physicsWorld.register(new BodyBinding(this, body2, true, true));
		body.setUserData("ground");
		this.level = level;
		// The platform is moved 65 px left before the body is placed, and originX takes that
		// shifted x, replacing the value set above. For example, x = 200 gives x and originX of
		// 135 and a body at 135 / 32 = 4.21875 world units.
		setX(this.x - 65.0f);
		body.setTransform((this.originX = this.x) / 32.0f, this.y / 32.0f, 0.0f);
		landed = false;
		this.lastX = this.x;
	}

	@Override public final void update(float delta) {
		super.update(delta);
		// Read after super.update, so lastX holds the position after this frame's motion.
		this.lastX = x;
	}
}
