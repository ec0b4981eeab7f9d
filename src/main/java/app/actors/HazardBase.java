/*
 * Common life cycle for hazard actors built on a Box2D body. The constructor has the subclass
 * build the body through createBody and leaves it inactive. T runs each frame and activates the
 * body once n lies within activationRange ahead of target or 600 behind it, or within 128 of the
 * player when engaged, then calls onActivate. After that, T drives horizontal speed, deactivates
 * the hazard far from the player and calls onFrame. launch knocks the body off as a dynamic
 * sensor, retreat stops it and moves it to another collision group, and tickLife counts hits down
 * from countdown.
 */
package app.actors;

import app.assets.GameAssets;
import app.game2.LevelScreen;
import app.physics.dispatch.EventDispatcher;
import app.ui.SerializedWrapper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

/**
 * Abstract base for hazard actors backed by a Box2D body.
 * Handles activation near the camera or player, movement, knock-off and retreat.
 */
public abstract class HazardBase extends q4.b_2 {
    public Body body;
    /**
     * Hits left before tickLife ends the hazard; at 0 or below tickLife never ends it.
     */
    public int countdown;
    /**
     * Holds o from the previous T call, because T stores o here at its end; the rise test in T
     * compares against it.
     */
    public float startY;
    /**
     * Last nonzero x velocity, kept across stopped frames so T can reverse from it.
     */
    public float lastDirection;
    public float maxSpeed;
    public final LevelScreen world;
    public boolean activated;
    public boolean finished;
    public boolean frozen;
    public boolean flagged;
    public boolean chasing;
    public int hitCount;
    public boolean needsRotationReset;
    public final float restAngle;
    public boolean ignoreGround;
    public boolean stopped;
    public boolean hidden;
    public boolean resumed;
    public boolean engaged;
    public final Y3.a_2 target;
    /**
     * How far ahead of target, measured on n, activation starts: 704 by default, and ChaserHazard
     * sets 1200.
     */
    public float activationRange;
    public final BodyDef.BodyType activeBodyType;
    public static float gravity;
    public boolean respawnable;
    public boolean playsSound;
    /**
     * 0 means a normal start; nonzero values pick the launch side in subclass onStart and silence
     * the base start sound.
     */
    public int resumeMode;

    public HazardBase(float x, float y, R4.c_2 sprite,
                      A.a_2 gmWrapper,
                      int respawnCount, y4.a_2 physics,
                      BodyDef.BodyType bodyType,
                      FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, sprite, gmWrapper);
        new Random();
        this.world = GameAssets.instance.seaBackTexture;
        this.countdown = respawnCount;
        this.target = target;
        this.activeBodyType = bodyType;
        this.activated = false;
        this.finished = false;
        this.frozen = false;
        this.resumeMode = 0;
        this.flagged = false;
        this.chasing = false;
        this.hitCount = 0;
        this.gravity = -19;
        this.needsRotationReset = false;
        Random sharedRandom = k5.a_2.a;
        this.restAngle = 3.1415927F;
        this.ignoreGround = false;
        this.hidden = false;
        this.engaged = false;
        this.activationRange = 704;
        this.respawnable = true;
        this.playsSound = true;
        // createBody runs inside this constructor, before any subclass constructor body or field
        // initializer, so overrides may rely only on state set up to here.
        this.createBody(physics, fixtureDef);
        this.d_3 = true;
        if (body != null) {
            body.setUserData(new SerializedWrapper(this));
            // The body stays inactive until T activates it.
            body.setActive(false);
            body.setFixedRotation(true);
        }
        // Seeds the previous-frame value so the first rise test in T compares against the spawn o.
        startY = o;
    }

    @Override
    public void T(float delta) {
        super.T(delta);
        // Example: with activationRange 704 and target.c() = 1000, n strictly between 400 and 1704
        // activates; this happens once because activated then stays true.
        boolean wantActivate = !engaged && !activated && !stopped
                && n - target.c() < activationRange
                && n - target.c() > -600;
        // A stopped hazard restarts only through resumed, which is cleared here so the restart
        // happens once.
        if (wantActivate || (stopped && resumed)) {
            if (resumed) resumed = false;
            activated = true;
            body.setType(activeBodyType);
            body.setActive(true);
            onActivate();
        } else if (!finished && engaged && !stopped && !activated
                && Math.abs(n - GameAssets.instance.seaBackTexture.player.n) < 128) {
            activated = true;
            body.setType(activeBodyType);
            body.setActive(true);
            onActivate();
        } else if (activated) {
            if (frozen || finished) {
                if (finished) {
                    // Runs once after launch sets needsRotationReset, turning the body to
                    // restAngle.
                    if (needsRotationReset) {
                        body.setTransform(body.getPosition(), restAngle);
                        needsRotationReset = false;
                    }
                    // While finished, downward speed grows by 10% each frame, so a knocked-off
                    // body falls ever faster.
                    if (body.getLinearVelocity().y < 0) {
                        body.setLinearVelocity(body.getLinearVelocity().x,
                                body.getLinearVelocity().y * 1.1f);
                    }
                }
            } else if (Math.abs(n - GameAssets.instance.seaBackTexture.player.n) > 1300 && chasing) {
                finished = true;
                body.setLinearVelocity(0, 0);
                a0 = false;
                c = false;
                e_3 = true;
                body.setActive(false);
            } else if (!chasing && n - GameAssets.instance.seaBackTexture.player.n < -1300) {
                finished = true;
                body.setLinearVelocity(0, 0);
                a0 = false;
                c = false;
                e_3 = true;
                body.setActive(false);
            } else {
                // A stalled body reverses: e.g. maxSpeed 2 and lastDirection -3 give -2 * -3 / 3 =
                // 2.
                if (maxSpeed != 0 && body.getLinearVelocity().x == 0 && lastDirection != 0) {
                    if (chasing && !R(target)) {
                        V3.a_2 snd = GameAssets.instance.diamondAudio;
                        if (snd != null) snd.h();
                    }
                    body.setLinearVelocity(-maxSpeed * lastDirection / Math.abs(lastDirection),
                            body.getLinearVelocity().y);
                }
                // Only dynamic bodies are checked; a rise of more than 2 since the last frame
                // while y velocity is not positive calls launch(-1), unless ignoreGround is set.
                if (body.getType() != BodyDef.BodyType.KinematicBody
                        && body.getType() != BodyDef.BodyType.StaticBody) {
                    if (o > startY + 2 && body.getLinearVelocity().y <= 0 && !ignoreGround) {
                        launch(-1);
                    }
                }
                if (body.getLinearVelocity().x > 0) {
                    k0(true);
                } else {
                    k0(false);
                }
                // Raises speed toward W's side to at least maxSpeed; a body already faster in that
                // direction keeps its speed, and one moving the other way is turned.
                if ((!W && body.getLinearVelocity().x > -maxSpeed)
                        || (W && body.getLinearVelocity().x < maxSpeed)) {
                    body.setLinearVelocity(
                            W ? maxSpeed : -maxSpeed,
                            body.getLinearVelocity().y);
                }
                if (chasing && body.getLinearVelocity().y < 0) {
                    body.setLinearVelocity(body.getLinearVelocity().x,
                            body.getLinearVelocity().y * 1.1f);
                }
            }
            onFrame();
        }
        // Runs whether or not the hazard is active; a zero x velocity leaves the previous
        // direction in place.
        if (body != null && body.getLinearVelocity().x != 0) {
            lastDirection = body.getLinearVelocity().x;
        }
        onTick();
        // Must stay last so the next frame's rise test sees this frame's o.
        startY = o;
    }

    public abstract void onFrame();

    public abstract void createBody(y4.a_2 physics, FixtureDef fixtureDef);

    public abstract void onActivate();

    public void onTick() {
    }

    /**
     * When respawnable, ends the hazard at once (countdown 0, finished) and makes the body a
     * dynamic sensor so it passes through other fixtures. It then pushes the body up and to one
     * side. Otherwise it falls back to onStart.
     */
    public void launch(int direction) {
        if (respawnable) {
            if (!R(target)) {
                V3.a_2 snd = GameAssets.instance.jumpAudio;
                if (snd != null) snd.h();
            }
            needsRotationReset = true;
            countdown = 0;
            finished = true;
            body.setActive(true);
            body.setType(BodyDef.BodyType.DynamicBody);
            body.setLinearVelocity(0, 0);
            M();
            N();
            a0 = false;
            Y = flagged ? l0() - 1 : 0;
            for (int i = 0; i < body.getFixtureList().size(); i++) {
                body.getFixtureList().get(i).setSensor(true);
            }
            // knock the body away from the hit side
            if (direction > 0) {
                body.applyLinearImpulse(new Vector2(-4, 10), body.getWorldCenter());
            } else if (direction <= 0) {
                body.applyLinearImpulse(new Vector2(4, 10), body.getWorldCenter());
            }
            // Each knock-off adds 100 to the score.
            GameAssets.instance.seaBackTexture.addScore(100);
        } else {
            onStart();
        }
    }

    public void onStart() {
        // The sound plays only for a fresh start (resumeMode 0) of a respawnable hazard with
        // playsSound set.
        if (resumeMode == 0 && playsSound && respawnable) {
            V3.a_2 snd = GameAssets.instance.frogAudio;
            if (snd != null) snd.h();
        }
    }

    public final void retreat() {
        body.setLinearVelocity(0, 0);
        a0 = false;
        Y = l0() - 1;
        // Box2D applies filter changes only through setFilterData, so the first fixture's filter
        // is edited and then set on each fixture.
        Filter filter = body.getFixtureList().get(0).getFilterData();
        LevelScreen level = GameAssets.instance.seaBackTexture;
        filter.maskBits = 139;
        filter.categoryBits = 512;
        for (int i = 0; i < body.getFixtureList().size(); i++) {
            body.getFixtureList().get(i).setFilterData(filter);
        }
        Y(new c4.b_2(2.0F, false,
                new EventDispatcher(this, 12)));
    }

    public final void tickLife() {
        // Example: countdown 2 ends on the second call and adds one to world.extraLives; a
        // countdown of 0 is left as it is.
        if (countdown > 0) {
            if (--countdown <= 0) {
                world.extraLives++;
                finished = true;
            }
        }
    }

}
