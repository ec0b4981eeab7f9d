/*
 * A TouchButton with a delay value and a canAdvance flag; the game-complete buttons act on a
 * release only while that flag is set.
 */
package app.ui;

import controls.TouchButton;
import rendering.ProgressHost;

public final class GameActor extends TouchButton {
    public float delay;
    public boolean canAdvance;

    public GameActor(float x, float y, float width, float height, ProgressHost parent) {
        super(x, y, width, height, parent);
    }
}
