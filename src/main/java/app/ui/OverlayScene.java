/*
 * OverlayScene holds a board layer and a panel, and nothing else.
 */
package app.ui;

public final class OverlayScene extends GameScene {
   public BoardLayer board;
   public TouchButton panel;
}
