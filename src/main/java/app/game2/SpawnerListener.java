/*
 * Reacts to a Thrower's throw animation. The throw sound plays at the start. A coin-sprite block
 * is spawned beside the thrower on frame 6. When the animation finishes, the thrower switches to a
 * two-frame loop.
 */
package app.game2;

import app.assets.GameAssets;
import app.scene.FrameListener;
import app.screens.BaseScreen;
import app.sfx.SoundEffect;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class SpawnerListener implements FrameListener {
    
    public final Thrower owner;
    
    public SpawnerListener(Thrower owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
        // The owner's level is read here as a BaseScreen, which is enough to reach the assets.
        BaseScreen level = owner.level;
        FixtureDef def = LevelScreen.defaultFixture;
        SoundEffect sound = level.assets.throwSound;
        if (sound != null) {
            sound.play();
        }
    }
    
    @Override
    public final void onRepeat() {
        
    }
    
    @Override
    public final void onFrame(int index) {
        // Frame 6 is the release point, so one block is spawned each time the animation passes
        // that frame.
        if (index == 6) {
            Thrower owner = this.owner;
            LevelScreen level = owner.level;
            FixtureDef def = LevelScreen.defaultFixture;
            
            SoundEffect sound = level.assets.releaseSound;
            if (sound != null) {
                sound.play();
            }
            
            // Spawned half the thrower's width to its left and 40 units below its y, with a
            // kinematic body.
            SpawnedBlock block = new SpawnedBlock(
                this, owner.x - owner.width / 2.0F, owner.y - 40.0F,
                GameAssets.instance.coinSprite,
                level.level, level.physicsWorld,
                BodyDef.BodyType.KinematicBody, LevelScreen.menuFixture,
                level.screenSize
            );
            
            level.addActor(block);
        }
    }
    
    @Override
    public final void onFinish() {
        long[] pattern = {
            160L, 160L
        };
        // Two 160 ms frames replace the throw animation once it ends.
        owner.setFrames(pattern, null);
    }
}
