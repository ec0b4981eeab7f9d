/*
 * LevelScene holds a level scene's board, panel and two scroll offsets, and has no behaviour of
 * its own.
 */
package app.ui;

public final class LevelScene extends GameScene {
   public BoardLayer board;
   public TouchButton panel;
   public float scrollX;
   public float scrollY;
}
