/*
 * Builds a swinging platform whose own body, tagged ground, hangs from a static pivot body. The
 * two are joined by a revolute joint limited to 30 degrees either side. A sprite using the pivot
 * texture marks the same center point and rotates and scales about its middle.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import app.assets.GameAssets;
import app.engine.EngineContext;
import app.game.actions.TriggerActor;
import app.physics.BodyConnector;
import app.physics.Physics;
import app.physics.PhysicsWorld;
import app.progress.ProgressHost;
import app.shapes.RectShape;
import app.sprites.Sprite;
import app.textures.Texture;

public final class Swing extends TriggerActor {

    public Swing(LevelScreen scene, float x, float y, Texture texture, ProgressHost host,
                 PhysicsWorld world, BodyDef.BodyType type, FixtureDef fixture, PlayerActor levelActor) {
        super(x, y, texture, host);
        this.scene = scene;
        setBaseScale(1.4f);
        cullingEnabled = false;

        var mainBody = Physics.createBody(world, this, type, fixture);
        // The main body's connector is created with both flags true. The hidden pivot shape gets
        // no connector.
        world.registerConnector(new BodyConnector(this, mainBody, true, true));

        // Small hidden rectangle at the center, used as the pivot anchor
        var innerDisplay = new RectShape(width / 2.0f, height / 2.0f, 5.0f, 5.0f, ((EngineContext) engine).vertexBufferManager);
        innerDisplay.visible = false;
        attachChild(innerDisplay);

        var ropeSprite = new Sprite(width / 2.0f, height / 2.0f, GameAssets.instance.pivotTexture, host);
        attachChild(ropeSprite);
        ropeSprite.setBaseScale(1.0f);
        ropeSprite.alpha = 1.0f;
        ropeSprite.centerRotation = true;
        ropeSprite.centerScale = true;

        // Create pivot body with rotation constraint
        var pivotFixture = new FixtureDef();
        // The pivot fixture is solid, with zero density, friction and restitution, and its body is
        // static, so it serves only as the fixed joint anchor.
        pivotFixture.density = 0.0f;
        pivotFixture.restitution = 0.0f;
        pivotFixture.friction = 0.0f;
        pivotFixture.isSensor = false;
        var pivotBody = Physics.createBody(world, innerDisplay, BodyDef.BodyType.StaticBody, pivotFixture);
        bodyControlled = true;
        mainBody.setUserData("ground");
        var joint = new RevoluteJointDef();
        // The joint is anchored at the pivot's world center, so the main body rotates about that
        // point between -30 and +30 degrees.
        joint.initialize(pivotBody, mainBody, pivotBody.getWorldCenter());
        joint.enableLimit = true;
        joint.lowerAngle = (float) Math.toRadians(-30.0);
        joint.upperAngle = (float) Math.toRadians(30.0);
        world.box2dWorld.createJoint(joint);
        level = levelActor;
        // The 65-unit left shift is applied after both bodies and the joint already exist.
        setX(x - 65.0f);
        mainBody.setType(type);
    }

    public final LevelScreen scene;
}
