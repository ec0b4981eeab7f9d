/*
 * Moves four pads, each with its own physics body, around a closed loop of eight waypoints centred
 * on (centerX, centerY) with radius pathOffset, and stretches a trail segment from each pad to the
 * centre. Nothing moves until update sees GameAssets seaBackTexture.enabled and the platform's x
 * inside the activation window measured from the boundary's left edge. At that point every body
 * gets its body type and a starting velocity, and the pads get start phases two steps apart. On
 * each later frame, a pad that passes its next waypoint is snapped onto it and aimed at the one
 * after, and a player standing on the row is shifted by the row's horizontal movement.
 */
package app.game.actions;

import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.screen.ScreenSize;
import app.assets.GameAssets;
import app.game2.PlatformRow;
import app.game2.PlayerActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import app.scene.Entity;
import app.trails.TrailSegment;
import app.sprites.Pad;
import app.sprites.TypedPad;

// Platform row that loops continuously through four connected pads.
public abstract class CyclicPlatform extends Pad {
    /**
     * Loop centre in sprite coordinates; body transforms use these values divided by 32.
     */
    public float centerX;
    public float centerY;
    public TypedPad[] segments;
    public TrailSegment[] trails;
    public float speed;
    /**
     * Loop radius: the side and top waypoints sit pathOffset from the centre, and the diagonal
     * ones sit two thirds of pathOffset along each axis.
     */
    public float pathOffset;
    /**
     * One phase per pad, from 0 to 7, naming the waypoint the pad is heading for; pad i starts at
     * phase i*2.
     */
    public int[] states;
    public ScreenSize boundary;
    public BodyDef.BodyType bodyType;
    public Body body;
    public Body[] bodies;
    public boolean activated;
    public boolean moving;
    public PlayerBase level;

    public CyclicPlatform(float x1, float cameraRightLimit, TextureSet frameSet,
                          ProgressHost world) {
        super(x1, cameraRightLimit, frameSet, world);
    }

    @Override
    public void update(float delta) {
        float centerY = this.centerY;
        ScreenSize boundary = this.boundary;
        TypedPad[] pads = segments;
        float centerX = this.centerX;
        PlayerBase player = level;
        float velocity = speed;
        int[] phases = states;
        Body[] bodies = this.bodies;
        super.update(delta);
        // Activation runs once, because activated stays true afterwards.
        if(!activated&&GameAssets.instance.seaBackTexture.enabled) {
            // Both bounds are exclusive. With the left edge at 0, x = 700 activates the row, while
            // x = 704 or x = -600 does not.
            if(x-boundary.getLeftEdge()<704&&x-boundary.getLeftEdge()>-600) {
                activated = true;
                // Every leg of the loop moves at a third of speed on one axis and two thirds on
                // the other. Each pad's starting pair is the velocity of the leg it enters, so pad
                // 0 (phase 0) moves at (s/3, 2s/3) and pad 1 (phase 2) moves at (2s/3, -s/3).
                float velocitySlow = velocity*0.33333334f;
                float velocityMedium = velocity*0.6666667f;
                float velocityFast = -velocity*0.33333334f;
                float velocitySlowActivation = -velocity*0.6666667f;
                float[] vx = new float[]{velocitySlow, velocityMedium, velocityFast,
                        velocitySlowActivation};
                float[] vy = new float[]{velocityMedium, velocityFast, velocitySlowActivation,
                        velocitySlow};
                for(int i=0;i<4;i++) {
                    bodies[i].setType(bodyType);
                    bodies[i].setLinearVelocity(vx[i],vy[i]);
                    phases[i] = i*2;
                }
                moving = true;
            }
        }
        // The cast requires the concrete object to be a PlatformRow; any other subclass throws
        // ClassCastException here.
        PlatformRow row = (PlatformRow)this;
        if(row.game.player.isStandingOn(row)) {
            PlayerActor player1 = row.game.player;
            if(!player1.jumpLocked) {
                float playerTopEdge = player1.y-player1.height/2f;
                // The player is carried only while its lower edge plus 5 is above the row's centre
                // minus half its height, and only when the player is neither jump-locked nor
                // paused.
                if(row.height/2f+playerTopEdge+5f>row.y&&!player1.paused) {
                    // The player moves by the row's horizontal movement since lastX. If lastX is
                    // 100 and x is 103, the player moves 3 to the right, and the body is then
                    // moved to the new position divided by 32.
                    player1.setX(row.x-row.lastX+player1.x);
                    PlayerActor player2 = row.game.player;
                    player2.body.setTransform(new Vector2(player2.x/32f, player2.y/32f), 0f);
                }
            }
        }
        // Until activation, trails and phases are left alone.
        if(!moving) return;
        // Each trail is refreshed every frame from its pad's current position to the loop centre.
        for(int i=0;i<4;i++) {
            TrailSegment trail = trails[i];
            Entity pad = pads[i];
            trail.setEndpoints(pad.x,pad.y,centerX,centerY);
        }
        // Waypoint order, with c for the centre, p for pathOffset and q for two thirds of p: phase
        // 0 reaches (cx-q, cy+q), 1 reaches (cx, cy+p), 2 reaches (cx+q, cy+q), 3 reaches (cx+p,
        // cy), 4 reaches (cx+q, cy-q), 5 reaches (cx, cy-p), 6 reaches (cx-q, cy-q) and 7 reaches
        // (cx-p, cy), which wraps back to 0.
        for(int i2=0;i2<4;i2++) {
            Entity currentPad = pads[i2];
            float currentY = currentPad.y;
            float pathOffset = this.pathOffset;
            float northY = centerY+pathOffset;
            // phaseMoved makes sure a pad advances at most one phase per frame, even when its
            // position also meets a later block's test.
            boolean phaseMoved = false;
            // Example with centre (400, 300) and pathOffset 90: a phase-1 pad at (405, 391) has
            // passed the top waypoint, so it is snapped to (400, 390) and turned down and to the
            // right.
            if(currentY>northY&&currentPad.x>centerX&&phases[i2]==1) {
                bodies[i2].setTransform(centerX/32f, northY/32f, 0.0f);
                bodies[i2].setLinearVelocity(velocity*0.6666667f, -velocity*0.33333334f);
                // In five of the eight transitions, an unpaused, stuck player standing on this pad
                // has its vertical velocity replaced while its horizontal velocity is kept.
                if(player.isStandingOn(segments[i2])&&player.stuck&&!player.paused) {
                    player.body.setLinearVelocity(new Vector2(
                            player.body.getLinearVelocity().x, -velocity*0.33333334f));
                }
                phases[i2] = 2;
                phaseMoved = true;
            }
            if(!phaseMoved&&(currentY<centerY
                    &&currentPad.x>centerX+pathOffset&&phases[i2] == 3)) {
                bodies[i2].setTransform((centerX+pathOffset)/32f, centerY/32f, 0.0f);
                bodies[i2].setLinearVelocity(-velocity*0.33333334f, -velocity*0.6666667f);
                if(player.isStandingOn(segments[i2])&&player.stuck&&!player.paused) {
                    player.body.setLinearVelocity(new Vector2(
                            player.body.getLinearVelocity().x, -velocity*0.6666667f));
                }
                phases[i2] = 4;
                phaseMoved = true;
            }
            if(!phaseMoved&&(currentY<centerY-pathOffset
                    &&currentPad.x<centerX&&phases[i2] == 5)) {
                bodies[i2].setTransform(centerX/32f, (centerY-pathOffset)/32f, 0.0f);
                bodies[i2].setLinearVelocity(-velocity*0.6666667f, velocity*0.33333334f);
                phases[i2] = 6;
                phaseMoved = true;
            }
            if(!phaseMoved&&(currentY>centerY
                    &&currentPad.x<centerX-pathOffset&&phases[i2] == 7)) {
                bodies[i2].setTransform((centerX-pathOffset)/32f, centerY/32f, 0.0f);
                bodies[i2].setLinearVelocity(velocity*0.33333334f, velocity*0.6666667f);
                phases[i2] = 0;
                phaseMoved = true;
            }
            if(!phaseMoved&&(currentY>centerY+pathOffset*0.6666667f
                    &&currentPad.x>centerX-pathOffset*0.6666667f
                    &&phases[i2] == 0)) {
                bodies[i2].setTransform((centerX-pathOffset*0.6666667f)/32f,
                        (centerY+pathOffset*0.6666667f)/32f, 0.0f);
                bodies[i2].setLinearVelocity(velocity*0.6666667f, velocity*0.33333334f);
                if(player.isStandingOn(segments[i2])&&player.stuck&&!player.paused) {
                    player.body.setLinearVelocity(
                            new Vector2(player.body.getLinearVelocity().x, -velocity*0.6666667f));
                }
                phases[i2] = 1;
                phaseMoved = true;
            }
            if(!phaseMoved&&(currentY<centerY+pathOffset*0.6666667f
                    &&currentPad.x>centerX+pathOffset*0.6666667f
                    &&phases[i2] == 2)) {
                bodies[i2].setTransform((centerX+pathOffset*0.6666667f)/32f,
                        (centerY+pathOffset*0.6666667f)/32f, 0.0f);
                bodies[i2].setLinearVelocity(velocity*0.33333334f, -velocity*0.6666667f);
                if(player.isStandingOn(segments[i2])&&player.stuck&&!player.paused) {
                    player.body.setLinearVelocity(new Vector2(
                            player.body.getLinearVelocity().x, -velocity*0.6666667f));
                }
                phases[i2] = 3;
                phaseMoved = true;
            }
            if(!phaseMoved&&(currentY<centerY-pathOffset*0.6666667f
                    &&currentPad.x<centerX+pathOffset*0.6666667f
                    &&phases[i2] == 4)) {
                bodies[i2].setTransform((centerX+pathOffset*0.6666667f)/32f,
                        (centerY-pathOffset*0.6666667f)/32f, 0.0f);
                bodies[i2].setLinearVelocity(-velocity*0.6666667f, -velocity*0.33333334f);
                if(player.isStandingOn(segments[i2])&&player.stuck&&!player.paused) {
                    player.body.setLinearVelocity(new Vector2(
                            player.body.getLinearVelocity().x, -velocity*0.33333334f));
                }
                phases[i2]=5;
                phaseMoved=true;
            }
            // This is the last test for the pad, so it does not need to set phaseMoved.
            if(!phaseMoved&&(currentY>centerY-pathOffset*0.6666667f
                    &&currentPad.x<centerX-pathOffset*0.6666667f
                    &&phases[i2]==6)) {
                bodies[i2].setTransform((centerX-pathOffset*0.6666667f)/32f,
                        (centerY-pathOffset*0.6666667f)/32f, 0.0f);
                bodies[i2].setLinearVelocity(-velocity*0.33333334f, velocity*0.6666667f);
                phases[i2]=7;
            }
        }
    }
}
