/*
 * Defines a trap tile that does no enemy checks. Its only per-frame work is to set or clear its
 * active flag from the level's visibility test.
 */
package app.game2;

import app.actors.TrapTile;
import app.context.ProgressHost;
import app.graphics.AnimatedGraphic;
import app.physics.PhysicsWorld;
import app.util.Enums;
import app.view.ScreenSize;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class SawBlade extends TrapTile {
    public final LevelScreen level;
    public boolean active = false;
    
    public SawBlade(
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
        
        // The trap starts unarmed and inactive; nothing in this class arms it.
        armed = false;
        active = false;
    }
    
    @Override
    public final void onFrame() {
        LevelScreen level = this.level;
        // Passes false as the last argument, like PulsingHazard and unlike HazardBody. Ordinals 0
        // and 1 set active and ordinal 2 clears it.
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
    }
}
