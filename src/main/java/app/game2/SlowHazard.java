/*
 * Defines a walking enemy that tracks its own active flag from the level's visibility test each
 * frame. It reacts to touching any enemy whose physics body is on. On a touch it records its
 * offset from the player, starts its run and respawns that enemy.
 */
package app.game2;

import app.actors.WalkingEnemy;
import app.context.ProgressHost;
import app.game.actions.MovingHazard;
import app.graphics.AnimatedGraphic;
import app.objects.GameObject;
import app.physics.PhysicsWorld;
import app.util.Enums;
import app.view.ScreenSize;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class SlowHazard extends WalkingEnemy {
    public final LevelScreen level;
    public boolean active = false;
    
    public SlowHazard(
        LevelScreen level,
        float x, float y, AnimatedGraphic texture,
        ProgressHost host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture, 
        ScreenSize screenSize, LevelScreen target
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type,
            fixture, screenSize
        );
        this.level = level;
        
        // Starts at 90% scale with variant -1 and a hit count of 10, and keeps the target level in
        // target2.
        this.variant = -1;
        this.setScale(0.9F, 0.9F);
        this.hitCount = 10.0F;
        this.target2 = target;
        this.active = false;
    }
    
    @Override
    public final void onFrame() {
        LevelScreen level = this.level;
        // The previous active value feeds the test. Ordinal 0 falls through to 1, so both set
        // active, and ordinal 2 clears it.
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
        // Only a hazard that is not finished can react, and only to enemies whose bodies are
        // active and which it overlaps.
        for (i = 0; i < level.enemies.size(); i++) {
            if (
                !finished &&
                ((MovingHazard) level.enemies.get(i)).physicsBody.isActive() &&
                overlaps((GameObject) level.enemies.get(i))
            ) {
                // Truncated horizontal offset of the player from this enemy. For example, a player
                // at 480.9 and an enemy at 400 give 80.
                resumeMode = (int) (level.playerActor.x - x);
                onStart();
                ((MovingHazard) level.enemies.get(i)).respawn();
            }
        }
    }
}
