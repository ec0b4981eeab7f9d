/*
 * Runs through a ProgressDispatcher whose target must be a SequenceCallback. It hides the
 * background layer and places the player at the sequence's x with a dynamic body. It resets level
 * progress, lives and level state, then returns the player to a grounded, active state.
 */
package app.game.actions;

import app.action.ActionListener;
import app.assets.GameAssets;
import app.game2.LevelScreen;
import app.render.Batch;
import app.store.ProgressDispatcher;
import com.badlogic.gdx.physics.box2d.BodyDef;

public final class ResumeCallback
        implements ActionListener
{
    public final ProgressDispatcher callback;

    public ResumeCallback(final ProgressDispatcher callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void runAction(final Batch batch, final Object o) {
        final GameAssets instance = GameAssets.instance;
        instance.seaBackTexture.backgroundLayer.visible = false;
        // SequenceCallback's mode-1 run passes itself to a ProgressDispatcher; any other target
        // type makes this cast throw ClassCastException.
        final SequenceCallback sequence = (SequenceCallback)this.callback.target;
        final PlayerBase player = sequence.player;
        // x comes from the sequence but y from the player's own position, both divided by 32 into
        // world units.
        player.body.setTransform(sequence.x / 32.0f, player.y / 32.0f, 0.0f);
        player.body.setType(BodyDef.BodyType.DynamicBody);
        final LevelScreen game = sequence.game;
        game.tiledMap.progress = 0;
        game.player.lives = 3;
        game.resetLevel();
        player.inAnimation = false;
        player.teleporting = false;
        player.ammo = 1;
        player.setGroundedState();
        player.inAnimation = false;
        instance.seaBackTexture.player.active = true;
    }

    @Override
    public final void undoAction(final Object o) {
        ((SequenceCallback)this.callback.target).player.setGroundedState();
    }
}
