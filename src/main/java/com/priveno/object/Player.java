/*
 * Controls an abstract side-scrolling player sprite that is driven by a Box2D body, and that
 * grows, shrinks, runs, jumps, swims, shoots and is scripted through pipes, balloons and level
 * ends. The constructor scales the sprite for its starting power state and builds the physics: a
 * body fixture, a foot sensor fixture and a wall line kept at the camera's left bound. Input and
 * contact handlers then call jump, addJump, the run setters and the foot-contact methods, which
 * share footContacts, jumpedCount, canJumpHigh and distance to decide when a jump is allowed.
 * Power changes rebuild the body fixture and run scale or delay modifiers whose end listeners and
 * timers finish each transition. Scripted moves make the body kinematic and move the sprite with
 * MoveYModifier, passing control to listener classes when each move ends.
 */
package com.priveno.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public abstract class Player extends AnimatedSprite {

    /**
     * Dynamic body during normal play. It becomes kinematic while paused and during pipe and
     * balloon scripts, and inactive at level finish.
     */
    public Body body;
    /**
     * Current solid fixture of the body. resizePlayerBody destroys and replaces it, so it must
     * always point at the live fixture.
     */
    Fixture bodyFixture;

    BoundCamera camera;

    PhysicsConnector connector;
    /**
     * gameMusic holds the scene music that was playing before a star power-up, so
     * finishProtectByStarNow can switch back to it.
     */
    Music gameMusic, gameMusicBack;

    /**
     * Vertical line body that updateLineBody moves to the camera's left bound, so the player
     * cannot walk back past the edge of the view.
     */
    Body lineBody;

    private OnLifeChangeListener onLifeChangeListener;
    public boolean bonusExit = false;

    public interface OnLifeChangeListener {
        void onLifeChange(int oldLifes, int newLifes);
    }

    /**
     * Counterpart to stopBody. It restores only the saved vertical velocity and zeroes the
     * horizontal one, so a player paused mid-jump keeps falling or rising but does not drift
     * sideways. It needs stopBody first; otherwise velocityOnStop is still the zero vector it was
     * created with.
     */
    final void resumeBody() {
        body.setLinearVelocity(0, velocityOnStop.y);
        body.setType(BodyType.DynamicBody);
        pausedBody = false;
    }

    /**
     * Freezes the body by making it kinematic with zero velocity. The velocity is copied into a
     * new Vector2 so that later reads of the body's velocity cannot change the saved value.
     */
    final void stopBody() {
        pausedBody = true;
        velocityOnStop = new Vector2(body.getLinearVelocity());
        body.setType(BodyType.KinematicBody);
        body.setLinearVelocity(0, 0);
    }

    /**
     * canRun and direction are set together by setRun. cancelRun clears canRun.
     */
    boolean canRun = false;
    boolean direction = true;
    boolean fastRun = false;
    boolean highJump = false;
    public boolean resizing = false;

    /**
     * Used as a 0/1 flag rather than a count: increaseFootContacts sets it to 1 and
     * decreaseFootContacts sets it to 0.
     */
    public int footContacts = 0;
    /**
     * Jumps started since the last foot contact. Ground jumps and enemy bounces increment it, and
     * increaseFootContacts resets it to 0.
     */
    private long jumpedCount = 0;

    int lifes = 0;

    boolean isProtected = false;
    boolean isProtectedStar = false;
    public boolean jumped = false;
    public boolean onGround = false;
    public boolean dead = false;
    private boolean underground = false;

    /**
     * swimmoveSpeed and swimmoveSpeed2 are never read in this class. moveSpeed is 11 for normal
     * running and 18 after setRunFast; startAnimation and getMoveSpeed compare it against 11.
     */
    int swimmoveSpeed = 5;
    int swimmoveSpeed2 = 8;
    int moveSpeed = 11;

    public int playerState = 0; //0=Small; 1=Big; 2=FireBall

    public boolean wasBodyInactive = false;

    /**
     * The small form is squashed (0.75 wide, 0.55 high), while the big form is scaled evenly to
     * 0.9. startStateUpAnimation tweens between these values.
     */
    private float smallXScale = 0.75f;
    private float smallYScale = 0.55f;
    private float bigScale = 0.9f;

    public boolean isSwimming = false;

    boolean isInPipe = false;
    public boolean isInPipe2 = false;

    /**
     * Set when the player shrinks while swimming off the ground. It forces startAnimation to
     * restart the swim frames even if an animation is already running.
     */
    private boolean lowered = false;

    float stablePositionX = -1;
    private float stablePositionY = -1;

    float velTest = 1;

    /**
     * Frame-duration tables for AnimatedSprite.animate. Each index is a tile, and a 0 entry gives
     * that tile no display time. dur1 cycles tiles 1–8 at 60 ms each, a 480 ms loop. dur2 skips
     * tiles 0–11 and cycles tiles 12–19 for the fire form.
     */
    long aDur = 60;
    long[] dur1 = new long[]{0, aDur, aDur, aDur, aDur, aDur, aDur, aDur, aDur};
    long[] dur2 = new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, aDur, aDur, aDur, aDur, aDur, aDur, aDur, aDur};

    /**
     * Fast-run versions of the tables: 30 ms per frame, so one 8-frame loop takes 240 ms.
     */
    long bDur = 30;
    long[] dur3 = new long[]{0, bDur, bDur, bDur, bDur, bDur, bDur, bDur, bDur};
    long[] dur4 = new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, bDur, bDur, bDur, bDur, bDur, bDur, bDur, bDur};

    /**
     * Swim versions of the tables: 100 ms per frame, so one 8-frame loop takes 800 ms.
     */
    long cDur = 100;
    long[] dur5 = new long[]{0, cDur, cDur, cDur, cDur, cDur, cDur, cDur, cDur};
    long[] dur6 = new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, cDur, cDur, cDur, cDur, cDur, cDur, cDur, cDur};

    boolean levelFinished = false;

    /**
     * Upward launch velocities. distance (20) is used for ground jumps and held-jump boosts,
     * distanceSwimm (17) for each swim stroke, and distance2 (40) replaces distance once high jump
     * is active.
     */
    int distance = 20;
    int distanceSwimm = 17;
    int distance2 = 40;

    /**
     * Sprite y at the start of the current ground jump. addJump measures how high the player has
     * risen from here.
     */
    float jumpStart = 0f;

    boolean canJumpHigh = false;
    public boolean jumpReleased = false;

    private Vector2 velocityOnStop = new Vector2();
    boolean pausedBody  = false;

    private PhysicsWorld physicsWorld;

    /**
     * Collision filter bits kept from construction, so resizePlayerBody can rebuild the body
     * fixture with the same filtering.
     */
    private short MASKBITS;
    private short CATEGORYBIT;

    public Rectangle playerRect;

    /**
     * Scaling is anchored at local y 0, so growing and shrinking keep that edge fixed. playerRect
     * is an invisible child: half the sprite's width and 70% of its height, centred 10 px below
     * the middle. It must exist before createPhysics, and the camera starts chasing the sprite.
     * Lives start at 2 unless setLifeStart changes them.
     */
    public Player(float pX, float pY, VertexBufferObjectManager manager, BoundCamera camera, PhysicsWorld physicsWorld, final FixtureDef PLAYER_FIXTURE, final FixtureDef WALL_FIXTURE, final FixtureDef FOOT_FIXTURE, short MASKBITS, short CATEGORYBIT, int playerState) {
        super(pX, pY, ResourcesManager.getInstance().player_region, manager);
        this.physicsWorld = physicsWorld;
        this.MASKBITS = MASKBITS;
        this.CATEGORYBIT = CATEGORYBIT;
        this.playerState = playerState;
        setScaleCenterY(0);
        if (playerState > 0) {
            setScale(bigScale);
        } else {
            setScaleX(smallXScale);
            setScaleY(smallYScale);
        }

        playerRect = new Rectangle(getWidth() / 2, getHeight() / 2 - 10, getWidth() * 0.5f, getHeight() * 0.7f, manager);
        playerRect.setAlpha(0);
        this.attachChild(playerRect);
        createPhysics(camera, physicsWorld, PLAYER_FIXTURE, WALL_FIXTURE, FOOT_FIXTURE);

        camera.setChaseEntity(this);

        lifes = 2;
    }

    /**
     * Other code identifies the body and fixtures by their user data strings: "player",
     * "playerBody", "foot" and "line". Fixed rotation keeps the body upright. Bullet mode turns on
     * continuous collision for this fast-moving body.
     */
    private void createPhysics(final BoundCamera camera, final PhysicsWorld physicsWorld, final FixtureDef PLAYER_FIXTURE, final FixtureDef WALL_FIXTURE, FixtureDef FOOT_FIXTURE) {
        this.camera = camera;
        body = createPhysicsBody(physicsWorld, PLAYER_FIXTURE, playerState <= 0);

        body.setUserData("player");
        body.setFixedRotation(true);
        body.getFixtureList().get(0).setUserData("playerBody");
        body.setBullet(true);
        final PolygonShape footPoly = new PolygonShape();

        // Box with half-extents of 0.606 × 0.3125 m, centred 1.36 m below the body origin, so the
        // foot fixture sits under the solid fixture.
        footPoly.setAsBox(0.606f, 0.3125f, new Vector2(0, -1.36f), 0);

        FOOT_FIXTURE.shape = footPoly;
        body.createFixture(FOOT_FIXTURE).setUserData("foot");
        // The fixture keeps its own copy of the shape, so the PolygonShape can be disposed right
        // after createFixture.
        footPoly.dispose();

        // Vertical wall that follows the camera's left bound
        lineBody = PhysicsFactory.createLineBody(physicsWorld, 0, 0, 0, 2000, WALL_FIXTURE);
        lineBody.setUserData("line");

        // A custom connector that syncs the sprite with the body and also receives the camera.
        connector = new PlayerPhysicsConnector(this, this, body, camera);
        physicsWorld.registerPhysicsConnector(connector);
    }

    /**
     * Builds a box with its origin at the body centre. The bottom is at -0.98h and the sides at
     * ±0.34w. The top is at 0 for the small form, so the body covers only the lower half, or at
     * 0.56h for the big form. Example: for a 64 × 64 sprite, w = 1.2 and h = 0.9, so x = ±0.408,
     * bottom = -0.882, and top = 0 (small) or 0.504 (big). resizePlayerBody repeats this exact
     * geometry.
     */
    private Body createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef FIXTURE, boolean small) {
        float sy = small ? 0 : 0.56f;
        float sx = 0;
        float w = getWidth() * 0.6f / 32f;
        float h = getHeight() * 0.45f / 32f;
        float y1 = sy * h + sx;
        float y2 = -h * 4.9f / 5;
        float x1 = -w * 1.7f / 5;
        float x2 = w * 1.7f / 5;
        Vector2[] points = {
                new Vector2(x2, y2),
                new Vector2(x2, y1),
                new Vector2(x1, y1),
                new Vector2(x1, y2)};
        Body body = PhysicsFactory.createPolygonBody(physicsWorld, this, points, BodyType.DynamicBody, FIXTURE);
        bodyFixture = body.getFixtureList().get(0);
        return body;
    }

    /**
     * Called while the jump button is held. It keeps resetting the upward velocity to distance
     * only when the jump started from the ground (canJumpHigh), the player has risen less than 163
     * px from jumpStart, and is still rising faster than 3. A longer hold therefore gives a higher
     * jump, up to about that height.
     */
    public void addJump() {
        if (!isSwimming) {
            if (!resizing) {
                if (!pausedBody) {
                    if (canJumpHigh && getY() - jumpStart < 163 && body.getLinearVelocity().y > 3) {
                        body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, distance));
                    }
                }
            }
        }
    }

    /**
     * Ends star protection and makes the player invulnerable with no time limit. It then switches
     * the body to kinematic so gravity no longer acts, and places the player under the balloon.
     * The small and big forms use different offsets. The body is moved to the new sprite position
     * (pixels / 32) so the two stay in line. BalloonEndListener takes over when the rise ends.
     */
    public void animateBalloon(Sprite balloon, float time, float cloudsX, float boundsLeft, float boundsRight, float boundsTop) {
        finishProtectByStarNow();
        setProtectedInfinite(true);
        if (ResourcesManager.getInstance().balloon_sound != null) {
            ResourcesManager.getInstance().balloon_sound.play();
        }
        isInPipe = true;
        isInPipe2 = true;
        body.setType(BodyType.KinematicBody);
        cancelRun();
        float modX, modY, addYY;
        if (playerState < 1) {
            modX = -29;
            modY = 0;
            addYY = +37;
        } else {
            modX = -31;
            modY = 0;
            addYY = +16;
        }
        setY(balloon.getY() - getHeight() / 2 + modY + addYY);
        setX(balloon.getX() + modX);
        body.setTransform(getX() / 32f, getY() / 32f, 0);
        setFlippedHorizontal(false);
        // The end y is the balloon's end y, 900 px, minus the gap between the sprite and the
        // player, so the player rides up with the balloon, whatever the offset.
        float balloonDistance = 900 - (balloon.getY() - getY());
        MoveYModifier modifier = new MoveYModifier(time, getY(), balloonDistance, new BalloonEndListener(this, cloudsX, boundsLeft, boundsRight, boundsTop));
        this.registerEntityModifier(modifier);
    }

    /**
     * isInPipe2 keeps a second call from restarting the descent. The player is made kinematic and
     * invulnerable, then moved 150 px down over 1.5 s, and PipeEnterEndListener receives the bonus
     * x and the camera bounds.
     */
    public void animateEnterPipe(float boundsRight, float bonusX, GameScene scene, float boundsLeft) {
        if (!isInPipe2) {
            finishProtectByStarNow();
            if (ResourcesManager.getInstance().pipe_enter_sound != null) {
                ResourcesManager.getInstance().pipe_enter_sound.play();
            }
            body.setType(BodyType.KinematicBody);
            setProtectedInfinite(true);
            isInPipe2 = true;
            isInPipe = true;
            underground = true;
            registerEntityModifier(new MoveYModifier(1.5f, getY(), getY() - 150, new PipeEnterEndListener(bonusX, boundsLeft, boundsRight, this, scene)));
        }
    }

    /**
     * Unlike the pipe methods, this has no isInPipe2 guard. It starts the scene transition and
     * hands off to ExitCloudsTimerCallback after 0.3 s.
     */
    public void animateExitClouds(float time, float landingX, float boundsRight) {
        isInPipe2 = true;
        body.setTransform(getX() / 32f, getY() / 32f, 0);
        GameScene scene = ResourcesManager.getInstance().gameScene;
        scene.makeTransition();
        registerUpdateHandler(new TimerHandler(0.3f, new ExitCloudsTimerCallback(this, time, landingX, boundsRight)));
    }

    /**
     * Shows the squat frame, clears the underground flag and re-sorts the scene layers before the
     * same 1.5 s, 150 px move used for entering. ExitPipeEndListener then receives the spawn point
     * and the right bound.
     */
    public void animateExitPipe(float spawnX, float spawnY, float boundsRight, GameScene scene) {
        if (!isInPipe2) {
            if (ResourcesManager.getInstance().pipe_enter_sound != null) {
                ResourcesManager.getInstance().pipe_enter_sound.play();
            }
            body.setType(BodyType.KinematicBody);
            cancelRun();
            setSquatTileIndex();
            isInPipe2 = true;
            setProtectedInfinite(true);
            underground = false;
            scene.sortLayers();
            registerEntityModifier(new MoveYModifier(1.5f, getY(), getY() - 150, new ExitPipeEndListener(spawnX, spawnY, boundsRight, this, scene)));
        }
    }

    /**
     * While swimming, it loops the stroke frames (24–27, or 28–31 for the fire form) at 120 ms
     * each, only if nothing is animating, so repeated calls don't restart the loop. On land it
     * shows the jump tile only while the body is dynamic, so scripted kinematic moves keep their
     * frame.
     */
    public void animateJump() {
        if (isSwimming) {
            long dur[] = new long[]{120, 120, 120, 120};
            if (playerState == 2) {
                if (!isAnimationRunning()) {
                    animate(dur, 28, 31, true);
                }
            } else {
                if (!isAnimationRunning()) {
                    animate(dur, 24, 27, true);
                }
            }
        } else {
            if (body.getType() == BodyType.DynamicBody) {
                if (playerState == 2) {
                    setCurrentTileIndex(20);
                } else {
                    setCurrentTileIndex(9);
                }
            }
        }
    }

    /**
     * Deactivates the body so physics no longer moves the sprite, then moves the sprite to y at
     * 300 px per second. Example: a drop of 600 px takes 2 s. LevelFinishEndListener finishes the
     * sequence.
     */
    public void animateLevelFinish(float y, GameScene sc) {
        finishProtectByStarNow();
        camera.setHUD(null);
        levelFinished = true;
        cancelRun();
        body.setActive(false);
        float r = getY() - y;
        float mD = r / 300;
        registerEntityModifier(new MoveYModifier(mD, getY(), y, new LevelFinishEndListener(this, sc)));
    }

    /**
     * Does nothing once lives reach 0. The idle frame is set only on the ground so that a mid-air
     * jump frame is kept. Vertical velocity is preserved, so cancelling a run in the air does not
     * stop a fall.
     */
    public void cancelRun() {
        if (lifes > 0) {
            canRun = false;
            if (onGround) {
                if (playerState == 2) {
                    stopAnimation(11);
                } else {
                    stopAnimation(0);
                }
            }
            body.setLinearVelocity(new Vector2(0, body.getLinearVelocity().y));
        }
    }

    public void decreaseFootContacts() {
        footContacts = 0;
    }

    /**
     * Returns 1 when the hit only took away the player's power (big or fire form shrinks to
     * small). Returns 0 when the player was already small, which leaves the caller to handle the
     * fatal case. The lives count is not changed here.
     */
    public int decreaseLife() {
        if (playerState > 0) {
            decreasePlayerState(1);
            return 1;
        }
        return 0;
    }

    /**
     * Only state 1 has an effect. It drops the player to the small form, rebuilds the fixture and
     * notifies the listener.
     */
    public void decreasePlayerState(int state) {
        if (state == 1) {
            int old = playerState;
            if (ResourcesManager.getInstance().player_decrease_size != null) {
                ResourcesManager.getInstance().player_decrease_size.play();
            }
            playerState = 0;
            resizePlayerBody(true);
            if (onLifeChangeListener != null) {
                onLifeChangeListener.onLifeChange(old, state);
            }
        }
    }

    public abstract void onDie();

    /**
     * Bouncing off an enemy is ignored while star-protected. The bounce counts as a jump but
     * clears canJumpHigh, so addJump cannot extend it. With high jump active, distance is
     * overwritten with distance2, and this class never writes it back, so later jumps also use 40.
     */
    public void enemyBounce() {
        if (lifes > 0) {
            if (!isProtectedStar) {
                jumpedCount++;
                canJumpHigh = false;

                if (highJump) {
                    distance = distance2;
                }

                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, distance));

                if (playerState == 2) {
                    stopAnimation(20);
                } else {
                    stopAnimation(9);
                }
            }
        }
    }

    /**
     * Stops the star music and restores the music saved by setProtectedByStar, rewound to the
     * start. It also clears both protection flags.
     */
    public void finishProtectByStarNow() {
        if (isProtectedStar) {
            if (ResourcesManager.getInstance().star_music != null) {
                ResourcesManager.getInstance().star_music.pause();
            }
            isProtectedStar = false;
            isProtected = false;
            ResourcesManager.getInstance().gameScene.music = gameMusic;
            if (ResourcesManager.getInstance().gameScene.music != null) {
                ResourcesManager.getInstance().gameScene.music.seekTo(0);
            }
        }
    }

    public int getLifes() {
        return lifes;
    }

    /**
     * Maps the speed to a level: 1 for the normal 11, and 2 for any other value such as 18.
     */
    public int getMoveSpeed() {
        if (moveSpeed == 11) {
            return 1;
        }
        return 2;
    }

    public float getStablePositionX() {
        return stablePositionX;
    }

    public float getStablePositionY() {
        return stablePositionY;
    }

    public int increseLife() {
        lifes++;
        return lifes;
    }

    public void increaseFootContacts() {
        footContacts = 1;
        jumpedCount = 0;
    }

    public void increasePlayerState(int state) {
        int old = playerState;
        if (ResourcesManager.getInstance().mushroom_catch_sound != null) {
            ResourcesManager.getInstance().mushroom_catch_sound.play();
        }
        if (state == 1) {
            resizePlayerBody(false);
            playerState = 1;
        } else if (state == 2) {
            startStateUpAnimation(2);
            playerState = 2;
        }
        if (onLifeChangeListener != null) {
            onLifeChangeListener.onLifeChange(old, playerState);
        }
    }

    public boolean isProtected() {
        return isProtected;
    }

    public boolean isProtectedByStar() {
        return isProtectedStar;
    }

    public boolean isRunning() {
        return canRun;
    }

    public boolean isUnderground() {
        return underground;
    }

    /**
     * On land, the early return rejects a jump when in the air after having already jumped. When a
     * foot contact is set but jumpedCount is still above 0, it returns true and applies no
     * velocity. A real jump needs jumpedCount 0, a foot contact and remaining lives. It records
     * jumpStart and arms canJumpHigh for addJump. The sound plays only when in is 1.
     */
    public boolean jump(int in) {
        boolean doubleJump = false;
        if (!isSwimming) {
            if (footContacts < 1 && jumpedCount > 0) {
                canJumpHigh = false;
                return false;
            }
            if (jumpedCount > 0) {
                doubleJump = true;
            }
            if (jumpedCount == 0 && footContacts > 0 && lifes > 0) {
                jumpStart = getY();
                jumped = true;
                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, distance));
                jumpedCount++;
                canJumpHigh = true;

                if (in == 1)
                    if (ResourcesManager.getInstance().jump_sound != null) {
                        ResourcesManager.getInstance().jump_sound.play();
                    }
            }
        } else {
            // While swimming, there is no limit on strokes. Each call sets the upward velocity to
            // distanceSwimm and spawns a bubble a third of the sprite width ahead of the facing
            // direction. The bubble rises 600 px over 2 s until BubbleEndListener runs. The method
            // returns false in this case.
            float paddX = getX() + getWidth() / 3;
            float ani = isFlippedHorizontal() ? getX() - getWidth() / 3 : paddX;
            Sprite bubble = new Sprite(ani, getY() + getHeight(), ResourcesManager.getInstance().swim_bubble_region, ResourcesManager.getInstance().vbom);
            bubble.setCullingEnabled(true);
            MoveYModifier moveYModifier = new MoveYModifier(2f, getY(), getY() + 600, new BubbleEndListener(this, bubble));
            bubble.registerEntityModifier(moveYModifier);
            bubble.setScale(0.9f);
            ResourcesManager.getInstance().gameScene.attachChild(bubble);
            body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, distanceSwimm));
            animateJump();
            if (ResourcesManager.getInstance().jump_water_sound != null) {
                ResourcesManager.getInstance().jump_water_sound.play();
            }
        }
        return doubleJump;
    }

    /**
     * The sound plays only while the body is falling, so contacts made while rising stay silent.
     */
    public void playLandSound() {
        if (body.getLinearVelocity().y < 0) {
            if (ResourcesManager.getInstance().hit_sound != null) {
                ResourcesManager.getInstance().hit_sound.play();
            }
        }
    }

    public void removeLineBody() {
        physicsWorld.destroyBody(lineBody);
    }

    /**
     * Box2D fixtures cannot be reshaped, so the old fixture is destroyed and a new one is built
     * with the same geometry as createPhysicsBody. Shrinking starts startStateUpAnimation(1),
     * whose scale tween ends small. Growing starts startStateUpAnimation(0), which ends big.
     */
    public void resizePlayerBody(boolean small) {
        body.destroyFixture(bodyFixture);
        float sy = 0;
        if (small) {
            sy = 0;
            startStateUpAnimation(1);
        } else {
            sy = 0.56f;
            startStateUpAnimation(0);
        }
        float sx = 0;
        float w = getWidth() * 0.6f / 32f;
        float h = getHeight() * 0.45f / 32f;
        float y1 = sy * h + sx;
        float y2 = -h * 4.9f / 5;
        float x1 = -w * 1.7f / 5;
        float x2 = w * 1.7f / 5;
        Vector2[] points = {
                new Vector2(x2, y2),
                new Vector2(x2, y1),
                new Vector2(x1, y1),
                new Vector2(x1, y2)};
        PolygonShape playerShape = new PolygonShape();
        playerShape.set(points);
        FixtureDef playerFixtureDef = new FixtureDef();
        playerFixtureDef.shape = playerShape;
        // The new fixture reuses the constructor's filter bits and the "playerBody" tag so contact
        // handling treats it like the original. It is fixed at friction 1 and restitution 0.
        playerFixtureDef.filter.categoryBits = CATEGORYBIT;
        playerFixtureDef.filter.maskBits = MASKBITS;
        playerFixtureDef.isSensor = false;
        playerFixtureDef.friction = 1;
        playerFixtureDef.restitution = 0;
        bodyFixture = body.createFixture(playerFixtureDef);
        bodyFixture.setUserData("playerBody");
        playerShape.dispose();
    }

    public boolean runEnabled() {
        return canRun;
    }

    public void setDead() {
        lifes = 0;
        dead = true;
    }

    public void setDynamicBody() {
        body.setType(BodyType.DynamicBody);
    }

    public void setIdleTileIndex() {
        if (playerState == 2) {
            setCurrentTileIndex(11);
        } else {
            setCurrentTileIndex(0);
        }
    }

    /**
     * Enables high jump, then after 15 s runs TimedStateCallback with code 2. setRunFaster uses
     * code 1 and startStateUpAnimation uses code 0.
     */
    public void setJumpHigh() {
        highJump = true;
        registerUpdateHandler(new TimerHandler(15f, new TimedStateCallback(this, 2)));
    }

    public void setJumpTileIndex() {
        if (!isSwimming) {
            if (body.getType() == BodyType.DynamicBody) {
                if (playerState == 2) {
                    setCurrentTileIndex(20);
                } else {
                    setCurrentTileIndex(9);
                }
            }
        } else {
            if (body.getType() == BodyType.DynamicBody) {
                animateJump();
            }
        }
    }

    public void setLifeStart(int life) {
        lifes = life;
    }

    public void setOnLifeChangeListener(OnLifeChangeListener listener) {
        this.onLifeChangeListener = listener;
    }

    /**
     * Each loop fades out and back in over 0.2 s, so times = 10 blinks for 2 s.
     * ProtectedLoopEndListener runs when the loops end.
     */
    public void setProtected(int times) {
        isProtected = true;
        IEntityModifier modifierUp = new AlphaModifier(0.1f, 1f, 0f);
        IEntityModifier modifierDown = new AlphaModifier(0.1f, 0f, 1f);
        SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(modifierUp, modifierDown);
        LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier, times, new ProtectedLoopEndListener(this));
        registerEntityModifier(loopModifier);
    }

    /**
     * Saves the current scene music into gameMusic so finishProtectByStarNow can restore it, then
     * swaps in the star music. Each loop tints the sprite toward pink and back over 0.3 s. The
     * colour captured when the method is called is the one the tint returns to.
     */
    public void setProtectedByStar(int times) {
        gameMusic = ResourcesManager.getInstance().gameScene.music;
        if (ResourcesManager.getInstance().gameScene.music != null) {
            ResourcesManager.getInstance().gameScene.music.pause();
        }
        ResourcesManager.getInstance().gameScene.music = ResourcesManager.getInstance().star_music;
        if (ResourcesManager.getInstance().gameScene.music != null) {
            ResourcesManager.getInstance().star_music.seekTo(0);
        }
        isProtected = true;
        isProtectedStar = true;
        IEntityModifier modifierCh1 = new ColorModifier(0.15f, getColor(), Color.PINK);
        IEntityModifier modifierCh2 = new ColorModifier(0.15f, Color.PINK, getColor());
        SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(modifierCh1, modifierCh2);
        LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier, times, new StarLoopEndListener(this));
        registerEntityModifier(loopModifier);
    }

    public void setProtectedInfinite(boolean protec) {
        isProtected = protec;
    }

    public void setRun(boolean to) {
        direction = to;
        canRun = true;
    }

    /**
     * Switches to the 30 ms frame tables. A running animation is restarted so the new timing takes
     * effect at once. moveSpeed 0 is left unchanged.
     */
    public void setRunFast() {
        if (moveSpeed != 0) {
            moveSpeed = 18;
        }
        if (isAnimationRunning()) {
            startAnimation();
        }
    }

    public void setRunFaster() {
        fastRun = true;
        registerUpdateHandler(new TimerHandler(15f, new TimedStateCallback(this, 1)));
    }

    public void setRunning() {
        canRun = true;
    }

    /**
     * Switches back to the 60 ms frame tables, with the same restart and zero-speed rule as
     * setRunFast.
     */
    public void setRunSlow() {
        if (moveSpeed != 0) {
            moveSpeed = 11;
        }
        if (isAnimationRunning()) {
            startAnimation();
        }
    }

    public void setSquatTileIndex() {
        if (footContacts > 0) {
            if (playerState == 2) {
                setCurrentTileIndex(33);
            } else {
                setCurrentTileIndex(32);
            }
        }
    }

    /**
     * On the ground (and not mid-resize), it picks a looping frame table by form, swimming and
     * speed. The normal-speed tables are also used after level finish. In the water off the
     * ground, it plays the four stroke frames once, restarting them if lowered is set.
     */
    public void startAnimation() {
        if (footContacts >= 1 && lifes > 0 && !resizing) {
            if (playerState == 2) {
                if (isSwimming) {
                    animate(dur6);
                } else if (moveSpeed == 11 || levelFinished) {
                    animate(dur2);
                } else {
                    animate(dur4);
                }
            } else {
                if (isSwimming) {
                    animate(dur5);
                } else if (moveSpeed == 11 || levelFinished) {
                    animate(dur1);
                } else {
                    animate(dur3);
                }
            }
        } else if (isSwimming) {
            if (playerState == 2) {
                long dur[] = new long[]{120, 120, 120, 120};
                if (!isAnimationRunning() || lowered) {
                    animate(dur, 28, 31, false);
                    lowered = false;
                }
            } else {
                long dur[] = new long[]{120, 120, 120, 120};
                if (!isAnimationRunning() || lowered) {
                    animate(dur, 24, 27, false);
                    lowered = false;
                }
            }
        }
    }

    /**
     * Shows the shot frame for 0.16 s. The tile shown before the shot is passed to
     * ShotTimerCallback. While swimming, the shot frame is shown only with a foot contact.
     */
    public void startShotAnimation() {
        if (!isSwimming || footContacts == 1) {
            int tileIndex = getCurrentTileIndex();

            stopAnimation();
            if (playerState == 2) {
                setCurrentTileIndex(21);
            } else {
                setCurrentTileIndex(10);
            }
            this.registerUpdateHandler(new TimerHandler(0.16f, new ShotTimerCallback(this, tileIndex)));

        }
    }

    /**
     * Sets resizing, which blocks addJump and the ground branch of startAnimation, and makes the
     * player invulnerable. Cases 0 and 1 each flip the scale three times over 0.36 s and end on
     * big and small respectively. Shrinking while swimming off the ground skips the tween and
     * finishes at once. Case 2 repeats a 0.1 s delay five times, or four times if already in the
     * fire form. increasePlayerState calls this before it sets playerState, so moving from small
     * or big to fire gives five. Every case then runs TimedStateCallback with code 0 after 1 s.
     */
    public void startStateUpAnimation(int to) {
        resizing = true;
        setProtectedInfinite(true);
        if (to == 0) {
            ScaleModifier modifierUp = new ScaleModifier(0.06f, bigScale, smallXScale, bigScale, smallYScale);
            ScaleModifier modifierDown = new ScaleModifier(0.06f, smallXScale, bigScale, smallYScale, bigScale);
            SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(modifierUp, modifierDown);
            LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier, 3, new GrowLoopEndListener(this));
            registerEntityModifier(loopModifier);
        } else if (to == 1) {
            if (isSwimming && footContacts <= 0) {
                lowered = true;
                setScaleX(smallXScale);
                setScaleY(smallYScale);
                startAnimation();
                resizing = false;
            } else {
                ScaleModifier modifierUp = new ScaleModifier(0.06f, smallXScale, bigScale, smallYScale, bigScale);
                ScaleModifier modifierDown = new ScaleModifier(0.06f, bigScale, smallXScale, bigScale, smallYScale);
                SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(modifierUp, modifierDown);
                LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier, 3, new ShrinkLoopEndListener(this));
                registerEntityModifier(loopModifier);
            }
        } else if (to == 2) {
            int times = 4;
            if (playerState == 2) {
                times = 4;
            } else {
                times = 5;
            }
            registerEntityModifier(
                    new LoopEntityModifier(new DelayModifier(0.1f, new DelayEndListener(this)), times
                            , new DelayLoopEndListener(this)
                    ));
        }

        registerUpdateHandler(new TimerHandler(1f, new TimedStateCallback(this, 0)));

    }

    public Body getBody() {
        return body;
    }

    /**
     * Together with removeLineBody, this detaches the player's physics from the world.
     */
    public void unregisterPhysicsConnector() {
        physicsWorld.unregisterPhysicsConnector(connector);
    }

    public void updateLineBody() {
        // Converts the camera's left bound from pixels to metres (÷ 32) and keeps the line's
        // current y centre.
        lineBody.setTransform(new Vector2(camera.getBoundsXMin() / 32f, lineBody.getWorldCenter().y), 0);
    }

}
