/*
 * Drives a hazard that, when activated, plays a short animation and runs a two-step vertical move
 * out and back, while update keeps its static Box2D body on the sprite position. The constructor
 * builds a guide line and launch hides it. When countdown reaches 1, onStart clears the guide
 * line, switches the collision filter and makes the body dynamic. At countdown 0 or below, onStart
 * hands off to retreat or launch, depending on resumeMode.
 */
package app.actors;

import host.ProgressHost;

import graphics.FrameSheet;

import display.ScreenSize;

import colors.Tint;

import effects.ActionWrapper;
import effects.Effect;
import effects.EffectSequence;
import effects.MoveEffect;

import geometry.PlaneVector;

import physics.BodyConnector;
import physics.Physics;
import physics.PhysicsWorld;

import shapes.GuideLine;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

/**
 * Hazard with an attached guide line. When activated it moves vertically by a
 * random distance of at least 240 and then back to where it started.
 */
public abstract class RandomDropActor extends HazardBase {
    /**
     * Guide line running straight up, centred horizontally, from 85% of the sprite height to 700
     * above its top. It is attached in the constructor and collapsed to a zero-length segment once
     * countdown reaches 1.
     */
    public final GuideLine glow;
    /**
     * Box2D collision filter values written to every fixture when countdown reaches 1.
     */
    public final short maskBits = 0x1CB,
            categoryBits = 256;

    public RandomDropActor(float x, float y, FrameSheet texture, ProgressHost spriteBatch,
                              PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                              ScreenSize screenSize, boolean highlight) {
        super(x, y, texture, spriteBatch, 2, physicsWorld, bodyType, fixtureDef, screenSize);

        this.glow = new GuideLine(this.width / 2f,
                this.height * 0.85f,
                this.width / 2f,
                this.height + 700,
                2, spriteBatch);
        // With highlight set, the line gets equal red, green and blue channels, which is a grey;
        // otherwise the normal tint is applied.
        if (highlight) {
            this.glow.setColor(0.7647059f, 0.7647059f, 0.7647059f);
        } else {
            this.glow.applyTint(Tint.NORMAL);
        }
        attach(this.glow);
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        // Until finished, the body is placed at the sprite position divided by 32, so changes to
        // posY made by the move effects carry the static body along.
        if (!finished) {
            body.setTransform(posX / 32f, posY / 32f, 0.0F);
        }
    }

    @Override
    public final void launch(int multiplier) {
        super.launch(multiplier);
        // The guide line is made fully transparent only after the base launch has run.
        this.glow.setOpacity(0);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // tickLife runs on every call before countdown is read; a countdown above 1 matches
        // neither branch, so nothing more happens.
        tickLife();

        if (countdown == 1) {
            // The first fixture's filter is edited and then written to each fixture, so every
            // fixture ends with mask 0x1CB and category 256.
            Filter bodyFilter = body.getFixtureList().get(0).getFilterData();
            bodyFilter.maskBits = maskBits;
            bodyFilter.categoryBits = categoryBits;

            for (int i = 0; i < body.getFixtureList().size(); i++) {
                body.getFixtureList().get(i).setFilterData(bodyFilter);
            }

            this.glow.visible = false;
            this.glow.setEndpoints(0, 0, 0, 0);
            this.glow.clearEffects();
            this.glow.clearUpdates();
            stopEffects();

            // The body is synced to the sprite before it turns dynamic, so it starts from the
            // current position. resumeMode is reset so that a later countdown of 0 or below
            // retreats instead of launching.
            body.setTransform(posX / 32f, posY / 32f, 0.0F);
            body.setType(BodyDef.BodyType.DynamicBody);
            resumeMode = 0;
        } else if (countdown <= 0) {
            if (resumeMode == 0) {
                retreat();
            } else {
                launch(resumeMode);
            }
        }

    }

    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        PlaneVector[] vertices = new PlaneVector[4];

        final float width = this.width;
        final float height = this.height;

        final float defaultBodyHeightScale = 4F / 5F;
        final float defaultBodyWidthScale = 3.5F / 5F;
        final float bottomScale = 4.5F / 5F;
        // Half-width is width times 0.7/32 times 0.7. The top edge uses the 0.8 height scale and
        // the bottom edge uses the 0.7 width scale times 0.9. For a 64 by 64 sprite, x spans -0.98
        // to 0.98 and y spans -0.6048 to 0.768.
        vertices[0] = new PlaneVector(width * 0.7F / 32f * defaultBodyWidthScale, -height * 0.48f / 32f * defaultBodyWidthScale * bottomScale);
        vertices[1] = new PlaneVector(width * 0.7F / 32f * defaultBodyWidthScale, height * 0.48f / 32f * defaultBodyHeightScale);
        vertices[2] = new PlaneVector(-width * 0.7F / 32f * defaultBodyWidthScale, height * 0.48f / 32f * defaultBodyHeightScale);
        vertices[3] = new PlaneVector(-width * 0.7F / 32f * defaultBodyWidthScale, -height * 0.48f / 32f * defaultBodyWidthScale * bottomScale);

        this.body = Physics.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerConnector(new BodyConnector(this, this.body, true, true));
    }

    @Override
    public final void onActivate() {
        playFrames(new long[]{150, 150, 0}, null);
        Random rand = new Random();
        // The random bound is 704 minus posY minus 40. A posY of 664 or more gives a bound of zero
        // or less, so the bound is raised to 1 and the draw is 0. With posY 100 the bound is
        // 564.
        int amount = rand.nextInt(Math.max(1, (int) (352 * 2 - this.posY) - 40));
        // The draw is raised to at least 240, then cut so that posY plus half the height plus
        // amount stays within 704. Example: with posY 500 and height 64 the draw is below 164,
        // becomes 240, and is then cut to 172.
        amount = (amount < 240) ? 240 : amount;
        if (this.posY + this.height / 2f + amount > 352 * 2) {
            amount = (int) (352 * 2 - this.posY - this.height / 2f);
        }

        // Speed lies in [1.5, 2.5). The sequence moves posY up by amount and then back to its
        // start, both at that speed.
        float speed = 1.5f + rand.nextFloat();
        Effect[] burstEffect = {
                new MoveEffect(speed, this.posY, this.posY + amount, 2), new MoveEffect(speed, this.posY + amount, this.posY, 2)
        };
        EffectSequence e = new EffectSequence(null, null, burstEffect);
        addEffect(new ActionWrapper(e));
    }
}
