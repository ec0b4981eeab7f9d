/*
 * A listener for a map-scroll move. Phase 0 raises the owner scene's loaded flag when the move
 * starts and lowers it when the move finishes, and the scroll buttons check that flag before
 * starting another scroll. Other phases do nothing beyond casting the parameter.
 */
package app.game2;

import app.effects.ActionListener;
import app.render.Batch;
import app.scene.SceneNode;

public final class MapScrollListener implements ActionListener {
    public final int phase;
    public final LevelSelectButton owner;

    public MapScrollListener(LevelSelectButton owner, int phase) {
        this.phase = phase;
        this.owner = owner;
    }

    @Override
    public final void onEnd(Batch batch, Object param) {
        switch (phase) {
            case 0:
                // Every branch casts the parameter to SceneNode, so a parameter of another type
                // throws ClassCastException.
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
