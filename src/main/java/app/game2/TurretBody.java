/*
 * Defines a timed platform that tracks an active flag from the level's visibility test each frame.
 * It scans the level's enemies for a touch with any whose body is active. Each touch plays the
 * turret sound, awards 100 points, starts its own run and respawns that enemy.
 */
package app.game2;

import app.actors.TimedPlatform;
import app.context.ProgressHost;
import app.game.actions.MovingHazard;
import app.graphics.AnimatedGraphic;
import app.objects.GameObject;
import app.physics.PhysicsWorld;
import app.sfx.SoundEffect;
import app.util.Enums;
import app.view.ScreenSize;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class TurretBody extends TimedPlatform {
    public final LevelScreen level;
    public boolean active = false;
    
    public TurretBody(
        LevelScreen level,
        float x, float y, AnimatedGraphic texture,
        ProgressHost host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        ScreenSize screenSize, LevelScreen target
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type, fixture, screenSize
        );
        this.level = level;
        
        // Clears target3, draws the platform at 90% scale, stores the starting y in delay and
        // keeps the target level in world2.
        target3 = null;
        this.setScale(0.9F, 0.9F);
        delay = y;
        this.world2 = target;
        this.active = false;
    }
    
    @Override
    public final void onFrame() {
        LevelScreen level = this.level;
        // Passes false as the last argument. Ordinals 0 and 1 set active and ordinal 2 clears it.
        switch (Enums.ordinal(LevelScreen.isInVisibilityRange(level, level.playerActor, this, active, false))) {
            case 0:
                active = true;
                break;
            case 1:
                active = true;
                break;
            case 2:
                active = false;
                break;
        }
        
        int i = 0;
        // The size is read before each check, so changes to the list during the loop are seen at
        // once.
        while (i < level.enemies.size()) {
            if (
                !finished &&
                ((MovingHazard) level.enemies.get(i)).physicsBody.isActive() &&
                overlaps((GameObject) level.enemies.get(i))
            ) {
                // The sound is skipped when the asset is not loaded, but the score and respawn
                // still happen.
                SoundEffect sound = level.assets.turretSound;
                if (sound != null) {
                    sound.play();
                }
                
                level.addScore(100);
                onStart();
                ((MovingHazard) level.enemies.get(i)).respawn();
            }
            
            // i advances even after a touch, so each enemy is checked once per frame.
            i++;
        }
    }
}
