/*
 * Moves a platform up and then down through eight stages, each one segmentLength tall and measured
 * from originY. Each time it enters a new band it reverses its horizontal velocity and snaps x to
 * originX or originX plus segmentLength, so it zigzags. The vertical direction flips at the top
 * and bottom of the path. Movement starts at (6, 6) on activation. A player standing on the
 * platform is carried sideways, and while the platform descends a stuck player is pushed down once
 * per contact.
 */
package app.game.actions;

import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.screen.ScreenSize;
import app.assets.GameAssets;
import app.game2.GroundPlatform;
import app.game2.LevelScreen;
import app.game2.PlayerActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import app.sprites.Pad;

public abstract class ZigzagPlatform extends Pad {
    public ScreenSize boundary;
    public Body body;
    public BodyDef.BodyType bodyType;
    public float originX;
    public float originY;
    /**
     * Height of each band and also the horizontal zigzag width.
     */
    public float segmentLength;
    /**
     * True while rising and false while descending; it decides whether a stuck player gets pushed
     * down.
     */
    public boolean forward;
    public boolean activated;
    /**
     * Stages 0 to 3 rise through bands 1 to 4, stage 4 starts the descent, and stages 5 to 7 come
     * back down to originY.
     */
    public int stage;
    public boolean moving;
    public PlayerBase level;

    public ZigzagPlatform(float x1, float y1, TextureSet textureSet, ProgressHost world) {
        super(x1, y1, textureSet, world);
    }

    @Override
    public void update(float delta) {
        ScreenSize boundary = this.boundary;
        Body body = this.body;
        super.update(delta);
        // The window bounds are exclusive, and activated limits this to a single start.
        if(GameAssets.instance.seaBackTexture.enabled&&!activated
                &&x-boundary.getLeftEdge()<704.0F&&x-boundary.getLeftEdge()>-600.0F) {
            activated = true;
            body.setType(bodyType);
            moving = true;
            body.setLinearVelocity(6.0F, 6.0F);
        }
        if(moving) {
            float currentY = y;
            float originY = this.originY;
            float segmentLength = this.segmentLength;
            // With originY 100 and segmentLength 64, stage 0 turns at y in (164, 228), stage 1 in
            // (228, 292) and stage 2 in (292, 356). Each turn flips only vx and alternates the
            // snapped x.
            if(currentY>originY+segmentLength&&currentY<segmentLength*2.0F+originY&&stage==0) {
                body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                stage = 1;
                moveToStage(false);
            } else {
                float twoSegments = segmentLength*2.0F+originY;
                if(currentY>twoSegments&&currentY<segmentLength*3.0F+originY&&stage==1) {
                    body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                    stage = 2;
                    moveToStage(true);
                } else {
                    float threeSegments = 3.0F*segmentLength+originY;
                    if(currentY>threeSegments&&currentY<segmentLength*4.0F+originY&&stage==2) {
                        body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                        stage = 3;
                        moveToStage(false);
                    } else if(currentY>4.0F*segmentLength+originY&&currentY<segmentLength*5.0F+originY&&stage==3) {
                        body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
                        forward = false;
                        stage = 4;
                        moveToStage(true);
                    } else if(currentY<threeSegments&&currentY>twoSegments&&stage==4) {
                        body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                        stage = 5;
                        moveToStage(false);
                    } else if(currentY<twoSegments&&currentY>segmentLength*1.0F+originY&&stage==5) {
                        body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                        stage = 6;
                        moveToStage(true);
                    } else if(currentY<1.0F*segmentLength+originY&&currentY>segmentLength*0.0F+originY&&stage==6) {
                        body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                        stage = 7;
                        moveToStage(false);
                    } else if(currentY<originY&&currentY>segmentLength*-1.0F+originY&&stage==7) {
                        body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
                        forward = true;
                        stage = 0;
                        moveToStage(true);
                    }
                }
            }
        }

        // Requires the concrete object to be a GroundPlatform; its lastX and landed fields drive
        // the carrying below.
        GroundPlatform platform = (GroundPlatform)this;
        LevelScreen screen = platform.level2;
        if(screen.player.isStandingOn(platform)) {
            PlayerActor player = screen.player;
            if(!player.jumpLocked) {
                float playerTopEdge = player.y-player.height/2.0F;
                if(platform.height/2.0F+playerTopEdge+5.0F>platform.y&&!player.paused) {
                    float playerX = player.x;
                    player.setX(platform.x-platform.lastX+playerX);
                    PlayerActor movedPlayer = screen.player;
                    movedPlayer.body.setTransform(new Vector2(movedPlayer.x/32.0F, movedPlayer.y/32.0F), 0.0F);
                }
            }
        }
        // The downward push of 6 is applied once while a stuck, unpaused player stays on the
        // descending platform. The early return keeps landed set, so the push is not repeated on
        // every frame.
        if(!platform.forward&&screen.player.isStandingOn(platform)) {
            PlayerBase player = screen.player;
            if(player.stuck&&!player.paused) {
                if(!platform.landed&&platform.body.getLinearVelocity().y<0.0F) {
                    screen.player.body.setLinearVelocity(new Vector2(0.0F, -6.0F));
                    platform.landed = true;
                }
                return;
            }
        }
        // Any frame that fails the condition clears landed, which arms the push for the next
        // contact.
        platform.landed = false;
    }

    /**
     * Snaps only the x coordinate, to originX or originX plus segmentLength, keeping the sprite's
     * current y converted with the /32 body scale.
     */
    public final void moveToStage(boolean atOrigin) {
        float originX = this.originX;
        Body body = this.body;
        if(atOrigin) {
            body.setTransform(originX/32.0F, y/32.0F, 0.0F);
            return;
        }
        body.setTransform((originX+segmentLength)/32.0F, y/32.0F, 0.0F);
    }
}
