/*
 * Defines a block thrown during a Thrower's animation. Its visibility state lives on that
 * Thrower's landed field, so every block from the same Thrower reads and writes one shared flag.
 * Each frame it updates that flag and checks itself against the level's enemies. When it touches
 * one whose body is on, it records its offset from the player, starts its run and respawns the
 * enemy.
 */
package app.game2;

import app.actors.FallingBlockBase;
import app.context.ProgressHost;
import app.game.actions.MovingHazard;
import app.graphics.AnimatedGraphic;
import app.objects.GameObject;
import app.physics.PhysicsWorld;
import app.util.Enums;
import app.view.ScreenSize;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class SpawnedBlock extends FallingBlockBase {
    
    public final SpawnerListener spawner;
    
    public SpawnedBlock(
        SpawnerListener spawner, float x, float y, AnimatedGraphic texture,
        ProgressHost host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        ScreenSize screenSize
    ) {
        super(
            x, y, texture, host, 
            physicsWorld, type, fixture, screenSize
        );
        this.spawner = spawner;
    }
    
    @Override
    public final void onFrame() {
        // Both the level and the visibility flag come from the Thrower that owns the spawning
        // listener.
        Thrower owner = spawner.owner;
        LevelScreen level = owner.level;
        // With several blocks alive, the last one to run this frame decides the owner's landed
        // value.
        switch (Enums.ordinal(LevelScreen.isInVisibilityRange(level, level.playerActor, this, owner.landed, true))) {
            case 0:
                owner.landed = true;
                break;
            case 1:
                owner.landed = true;
                break;
            case 2:
                owner.landed = false;
                break;
        }
        
        int i;
        // Each pass reads the enemy list again through the owner.
        for (i = 0; i < owner.level.enemies.size(); i++) {
            if (
                !finished &&
                ((MovingHazard) owner.level.enemies.get(i)).physicsBody.isActive() &&
                overlaps((GameObject) owner.level.enemies.get(i))
            ) {
                // Player x minus block x, truncated; for example, 300.5 minus 250 gives 50.
                resumeMode = (int) (owner.level.playerActor.x - x);
                onStart();
                ((MovingHazard) owner.level.enemies.get(i)).respawn();
            }
        }
    }
}
