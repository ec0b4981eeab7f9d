/*
 * Listens to a hazard's animation and, when the animation finishes, fires a projectile from it.
 * The owner's subject must be a HazardBody and its shared instance a LevelScreen, because onFinish
 * casts both without checking. The start, repeat and per-frame callbacks do nothing.
 */
package app.game2;

import app.context.ProgressHost;
import app.scene.FrameListener;
import app.sfx.SoundEffect;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class ProjectileSpawner implements FrameListener {
    
    public final ProgressHost owner;

    public ProjectileSpawner(ProgressHost owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        
    }
    
    @Override
    public final void onRepeat() {
        
    }
    
    @Override
    public final void onFrame(int index) {
        
    }
    
    @Override
    public final void onFinish() {
        long[] pattern = {
            100L, 100L, 100L, 100L
        };
        
        ProgressHost owner = this.owner;
        HazardBody body = (HazardBody) owner.subject;
        // Lowers vertical speed by 4 but never below zero. For example, 10 becomes 6 and 3 becomes
        // 0.
        body.vy = Math.max(body.vy - 4, 0);
        // Switches the hazard to four 100 ms frames.
        body.setFrames(pattern, null);
        float x = body.x;
        // The projectile appears one third of the hazard's height below its y.
        float y = body.y - body.height / 3.0F;
        LevelScreen level = ((LevelScreen) owner.sharedInstance);
        FixtureDef def = LevelScreen.defaultFixture;
        // The projectile keeps a reference to this listener, and through it reaches the owner and
        // the level each frame.
        PulsingHazard projectile = new PulsingHazard(
            this,
            x, y,
            level.assets.texture, level.level,
            level.physicsWorld,
            BodyDef.BodyType.KinematicBody,
            LevelScreen.coinFixture, level.screenSize
        );
        
        // Copies the hazard's facing onto the projectile.
        if (body.mirrored) {
            projectile.setMirrored(true);
        }
        
        // The shot is heard only while the shooter is not ignored for the current screen area; the
        // projectile is added either way.
        if (!body.isIgnored(level.screenSize)) {
            SoundEffect sound = level.assets.shootSound;
            if (sound != null) {
                sound.play();
            }
        }
        
        level.addActor(projectile);
    }
}
