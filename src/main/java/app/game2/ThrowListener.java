/*
 * Reacts to a Thrower's throw animation. The throw sound plays at the start. On frame 3 a block is
 * released on the side the thrower faces and given that facing so it knows its direction. Nothing
 * happens on repeat or finish.
 */
package app.game2;

import app.actors.FallingBlockBase;
import app.assets.GameAssets;
import app.scene.FrameListener;
import app.screens.BaseScreen;
import app.sfx.SoundEffect;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class ThrowListener implements FrameListener {
    
    public final Thrower owner;
    
    public ThrowListener(Thrower owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStart() {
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
        Thrower owner = this.owner;
        LevelScreen level = owner.level;
        // Frame 3 is the release point; the block is created once each time the animation passes
        // it.
        if (index == 3) {
            FixtureDef def = LevelScreen.defaultFixture;
            SoundEffect sound = level.assets.releaseSound;
            if (sound != null) {
                sound.play();
            }
            
            // Half a width to the side the thrower faces. For example, x 500 and width 60 give 530
            // when facing is 1 and 470 when facing is -1.
            float x = owner.facing * owner.width / 2.0F + owner.x;
            // The block starts 40 units below the thrower's y, the same offset SpawnerListener
            // uses.
            float y = owner.y - 40.0F;
            FallingBlockBase block = new ThrownBlock(
                this, x, y, GameAssets.instance.blockSprite,
                level.level, level.physicsWorld,
                BodyDef.BodyType.KinematicBody, LevelScreen.menuFixture,
                level.screenSize
            );
            
            // Copies the facing value onto the block so it can move in the direction of the throw.
            block.launchedFlag = owner.facing;
            level.addActor(block);
        }
    }
    
    @Override
    public final void onFinish() {
        
    }
}
