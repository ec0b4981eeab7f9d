/*
 * Controls a falling hazard that toggles an active flag from the level's visibility test each
 * frame. It also checks itself against every enemy in the level. When it touches an enemy whose
 * physics body is on, it records its offset from the player, starts its own run through onStart
 * and respawns that enemy. The active flag is both fed into the visibility test and rewritten by
 * it, so its value carries from one frame to the next.
 */
package app.game2;

import app.actors.FallingHazard;
import app.context.ProgressHost;
import app.game.actions.MovingHazard;
import app.graphics.AnimatedGraphic;
import app.objects.GameObject;
import app.physics.PhysicsWorld;
import app.util.Enums;
import app.view.ScreenSize;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class HazardBody extends FallingHazard {
    public final LevelScreen level;
    public boolean active = false;
    
    public HazardBody(
        LevelScreen level,
        float x, float y, AnimatedGraphic texture,
        ProgressHost host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        ScreenSize screenSize
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type,
            fixture, screenSize
        );
        this.level = level;
        
        this.launched = false;
        // Keeps the spawn x, presumably for later reset or travel measurement by the parent class.
        this.startX = x;
        this.active = false;
    }
    
    @Override
    public final void onFrame() {
        LevelScreen level = this.level;
        // The current active flag is passed in so the test can take the previous state into
        // account. Result ordinals 0 and 1 set the flag and ordinal 2 clears it.
        switch (Enums.ordinal(LevelScreen.isInVisibilityRange(level, level.playerActor, this, active, true))) {
            case 0:
                // Falls through into case 1; both paths end with active true.
                active = true;
            case 1:
                active = true;
                break;
            case 2:
                active = false;
                break;
        }
        
        int i;
        // The list size is read on every pass, so enemies added or removed during the loop are
        // seen at once.
        for (i = 0; i < level.enemies.size(); i++) {
            // A finished hazard, or an enemy whose body is inactive, never counts as a touch.
            if (
                !finished &&
                ((MovingHazard) level.enemies.get(i)).physicsBody.isActive() &&
                overlaps((GameObject) level.enemies.get(i))
            ) {
                // Player x minus this x, truncated toward zero. For example, a player at 250.7 and
                // a hazard at 100 give 150.
                resumeMode = (int) (level.playerActor.x - x);
                onStart();
                ((MovingHazard) level.enemies.get(i)).respawn();
            }
        }
    }
}
