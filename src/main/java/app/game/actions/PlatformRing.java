/*
 * Builds a column of five kinematic WrappingPlatforms and records the topmost one, so each
 * platform that falls off the bottom can be re-stacked above it.
 */
package app.game.actions;

import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.screen.ScreenSize;
import app.game2.PlayerActor;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.physics.PhysicsWorld;
import app.map.ItemDef;

public final class PlatformRing {
    /**
     * The platform currently highest in the column. WrappingPlatform updates it each time it
     * wraps.
     */
    public TriggeredPlatform last;

    public PlatformRing() {
    }

    public final TriggeredPlatform[] createPlatforms(ItemDef itemDef, TextureSet textureSet,
                                               ProgressHost world, PhysicsWorld physics,
                                               FixtureDef fixtureDef, ScreenSize boundary,
                                               PlayerActor player) {
        TriggeredPlatform[] platforms = new TriggeredPlatform[5];
        for(int i=0;i<5;i++) {
            // Integer division centres the column on the item, and the platforms are placed 250
            // apart at y = 50, 300, 550, 800 and 1050.
            float x = itemDef.x+itemDef.width/2;
            platforms[i] = new WrappingPlatform(this, x, 50f+250f*i, textureSet,
                    world, physics, BodyDef.BodyType.KinematicBody, fixtureDef,
                    boundary, player);
        }
        last = platforms[4];
        return platforms;
    }
}
