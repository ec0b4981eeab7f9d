/*
 * A listener for a map-scroll move. With phase 0 it sets the owner scene's loaded flag when the
 * move begins and clears it when the move ends, which blocks further scroll presses in between.
 * Any other phase only casts the parameter.
 */
package app.game2;

import app.effects.ActionListener;
import app.render.Batch;
import app.scene.SceneNode;

public final class MapScrollCallback implements ActionListener {
    public final int phase;
    public final LevelSelectButton owner;

    public MapScrollCallback(LevelSelectButton owner, int phase) {
        this.phase = phase;
        this.owner = owner;
    }

    @Override
    public final void onEnd(Batch batch, Object param) {
        switch (phase) {
            case 0:
                // The parameter is cast to SceneNode in every phase, so an object of any other
                // type throws ClassCastException.
                SceneNode actor0 = (SceneNode) param;
                owner.scene.loaded = false;
                return;
            default:
                SceneNode actor1 = (SceneNode) param;
                return;
        }
    }

    @Override
    public final void onBegin(Object param) {
        switch (phase) {
            case 0:
                SceneNode actor0 = (SceneNode) param;
                owner.scene.loaded = true;
                return;
            default:
                SceneNode actor1 = (SceneNode) param;
                return;
        }
    }
}
