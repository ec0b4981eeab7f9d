/*
 * Defines a chasing hazard that tracks an active flag from the level's visibility test each frame.
 * When it touches an enemy whose body is on, it records its offset from the player and destroys
 * itself. It then moves its physics body to its current spot, makes the body dynamic, starts its
 * run and respawns the enemy.
 */
package app.game2;

import app.actors.ChaserHazard;
import app.context.ProgressHost;
import app.game.actions.MovingHazard;
import app.graphics.AnimatedGraphic;
import app.objects.GameObject;
import app.physics.PhysicsWorld;
import app.util.Enums;
import app.view.ScreenSize;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class TrackingHazard extends ChaserHazard {
    public final LevelScreen level;
    public boolean active = false;
    
    public TrackingHazard(
        LevelScreen level,
        float x, float y, AnimatedGraphic texture,
        ProgressHost host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        ScreenSize screenSize,
        LevelScreen target
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type,
            fixture, screenSize
        );
        this.level = level;
        
        this.launched = false;
        // The target level is stored in target2; launched and active both start false.
        this.target2 = target;
        this.active = false;
    }
    
    @Override
    public final void onFrame() {
        LevelScreen level = this.level;
        // Ordinal 0 falls through into case 1, so both set active, and ordinal 2 clears it.
        switch (Enums.ordinal(LevelScreen.isInVisibilityRange(level, level.playerActor, this, active, true))) {
            case 0:
                active = true;
            case 1:
                active = true;
                break;
            case 2:
                active = false;
                break;
        }
        
        int i;
        for (i = 0; i < level.enemies.size(); i++) {
            if (
                !finished &&
                ((MovingHazard) level.enemies.get(i)).physicsBody.isActive() &&
                overlaps((GameObject) level.enemies.get(i))
            ) {
                // Player x minus this x, truncated toward zero.
                resumeMode = (int) (level.playerActor.x - x);
                // The body is still moved and retyped after destroy, so it keeps existing in the
                // world.
                destroy();
                // Box2D works in meters, 32 pixels per meter
                body.setTransform(x / 32.0F, y / 32.0F, 0.0F);
                // Switching to a dynamic body lets the simulation move it, for example under
                // gravity, from that point on.
                body.setType(BodyDef.BodyType.DynamicBody);
                onStart();
                ((MovingHazard) level.enemies.get(i)).respawn();
            }
        }
    }
}
