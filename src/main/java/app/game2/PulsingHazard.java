/*
 * Defines a projectile hazard that finds its level through its spawner's owner each time it needs
 * it. It releases itself shortly after creation. Each frame it updates its active flag from the
 * level's visibility test. When it touches an enemy whose physics body is on, it awards 100
 * points, starts its own run and respawns the enemy.
 */
package app.game2;

import app.actors.BulletHazard;
import app.actors.ReleaseTask;
import app.context.ProgressHost;
import app.game.actions.MovingHazard;
import app.graphics.AnimatedGraphic;
import app.objects.GameObject;
import app.physics.PhysicsWorld;
import app.timers.DelayedTask;
import app.util.Enums;
import app.view.ScreenSize;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class PulsingHazard extends BulletHazard {
    public final ProjectileSpawner spawner;
    public boolean active;
    
    public PulsingHazard(
        ProjectileSpawner spawner,
        float x, float y, AnimatedGraphic texture,
        ProgressHost host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture, 
        ScreenSize screenSize
    ) {
        super(
            x, y, texture, host, 1,
            physicsWorld, type, fixture, screenSize
        );
        this.spawner = spawner;
        
        this.falling = false;
        // After 0.1 s a ReleaseTask runs on this hazard, once, since the repeat flag is false.
        this.addTimer(new DelayedTask(0.1F, false, new ReleaseTask(this)));
        this.armed = false;
        this.active = false;
    }
    
    @Override
    public final void onFrame() {
        // Resolved through the spawner's owner, so the owner's shared instance must be a
        // LevelScreen.
        LevelScreen level = ((LevelScreen) spawner.owner.sharedInstance);
        // The last argument is false here, where HazardBody passes true. Ordinals 0 and 1 leave
        // active true and ordinal 2 clears it.
        switch (Enums.ordinal(LevelScreen.isInVisibilityRange(level, level.playerActor, this, active, false))) {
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
        // The level is looked up again on every check, so the list and its size are read fresh on
        // each pass.
        for (
            i = 0;
            i < ((LevelScreen) spawner.owner.sharedInstance).enemies.size(); 
            i++
        ) {
            if (
                !finished &&
                ((MovingHazard) ((LevelScreen) spawner.owner.sharedInstance).enemies.get(i)).physicsBody.isActive() &&
                overlaps((GameObject) ((LevelScreen) spawner.owner.sharedInstance).enemies.get(i))
            ) {
                ((LevelScreen) spawner.owner.sharedInstance).addScore(100);
                // The score is added before onStart and the respawn.
                onStart();
                ((MovingHazard) ((LevelScreen) spawner.owner.sharedInstance).enemies.get(i)).respawn();
            }
        }
    }
}
