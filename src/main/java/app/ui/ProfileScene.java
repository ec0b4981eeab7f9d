/*
 * ProfileScene holds the profile board's avatar frame, two labels, an avatar button and a home
 * GameplayScene.
 */
package app.ui;

import app.game2.GameplayScene;

public final class ProfileScene extends GameScene {
   public BoardLayer avatarFrame;
   public Label2 titleLabel;
   public Label2 infoLabel;
   public TouchButton avatar;
   public GameplayScene homeScene;
}
