/*
 * Builds a four-arm platform around a center point from this actor plus three PlayerPusher
 * segments. Each arm has a static physics body tagged ground and is linked to its sprite through a
 * BodyConnector. A line from each arm to the center, and a scaling glow sprite, are attached to
 * the stage passed in. The four-entry arrays hold this actor at index 0 and the pushers at indexes
 * 1 to 3. Each update stores x in lastX after the base class runs.
 */
package app.game2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.assets.GameAssets;
import app.display.ScreenSize;
import app.effects.ActionWrapper;
import app.effects.ScaleEffect;
import app.game.actions.CyclicPlatform;
import app.game.actions.PlayerPusher;
import app.graphics.Palette;
import app.physics.BodyConnector;
import app.physics.Physics;
import app.physics.PhysicsWorld;
import app.progress.ProgressHost;
import app.shapes.LineShape;
import app.sprites.BodySprite;
import app.sprites.Sprite;
import app.textures.Texture;

public final class PlatformRow extends CyclicPlatform {
    public float lastX;
    public final LevelScreen scene;

    public PlatformRow(LevelScreen host, float xPosition, float yPosition, Texture texture, ProgressHost context, PhysicsWorld world, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize, PlayerActor levelActor, LevelScreen stage) {
        super(xPosition, yPosition, texture, context);
        scene = host;
        segments = new BodySprite[4];
        bodies = new Body[4];
        trails = new LineShape[4];
        pathOffset = 200.0f;
        speed = 7.0f;
        states = new int[4];
        boundary = screenSize;
        this.bodyType = bodyType;
        activated = false;
        moving = false;
        cullingEnabled = false;
        // The actor moves 200 to the left of its position, matching pathOffset. Together with the
        // pusher offsets, the arms sit 200 from the center on the left, top, right and bottom.
        setX(x - 200.0f);
        setScale(0.8f, 0.8f);
        centerX = xPosition;
        centerY = yPosition;
        // The center body is created static and is only switched to the requested bodyType near
        // the end of the constructor.
        Body centerBody = Physics.createBody(world, this, BodyDef.BodyType.StaticBody, fixtureDef);
        body = centerBody;
        world.registerConnector(new BodyConnector(this, centerBody, true, false));
        // These are offsets for pushers 1 to 3, read as pairs: (0, +200), (+200, 0) and (0, -200)
        // from the center.
        float[] xOffsets = {0.0f, 200.0f, 0.0f};
        float[] yOffsets = {200.0f, 0.0f, -200.0f};
        bodies[0] = centerBody;
        segments[0] = this;
        for (int i = 0; i < 3; i++) {
            var segment = new PlayerPusher(this, xPosition + xOffsets[i], yOffsets[i] + yPosition, texture, context, levelActor);
            segment.bodyControlled = true;
            segment.setScale(0.8f, 0.8f);
            segments[i + 1] = segment;
            Body segBody = Physics.createBody(world, segment, BodyDef.BodyType.StaticBody, fixtureDef);
            world.registerConnector(new BodyConnector(segment, segBody, true, false));
            segBody.setUserData("ground");
            bodies[i + 1] = segBody;
        }
        var glow = new Sprite(xPosition, yPosition, GameAssets.instance.pivotTexture, context);
        var scaleAction = new ScaleEffect(0.05f, 3.0f);
        var scaleWrapper = new ActionWrapper(scaleAction);
        glow.addEffect(scaleWrapper);
        bodyControlled = true;
        glow.setScale(1.0f, 1.0f);
        centerBody.setUserData("ground");
        level = levelActor;
        centerBody.setType(bodyType);
        for (int i = 0; i < 4; i++) {
            var actor = segments[i];
            var line = new LineShape(actor.x, actor.y, centerX, centerY, 5.0f, context);
            line.setColor(Palette.LINE_COLOR);
            stage.attachChild(line);
            // Index 0 is this actor, so only the pushers are attached here. Each arm's line is
            // attached before its sprite.
            if (i != 0) {
                stage.attachChild(segments[i]);
            }
            trails[i] = line;
        }
        stage.attachChild(glow);
        lastX = x;
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        lastX = x;
    }
}
