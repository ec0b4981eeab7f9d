package com.priveno.scene;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// HUD pause button: opens the pause menu
public final class PauseButton extends Sprite
{

  public final GameScene game;

    public PauseButton(GameScene game, ITextureRegion tex, VertexBufferObjectManager host) {
      // The pause button sits at x=80, y=650, above the store button.
      super(80, 650, tex, host);
      this.game = game;
    }
  
  
  @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
          ResourcesManager resources = game.resourcesManager;

          // The pause acts on the down event. The bubble sound waits for the up event.
          if (event.isActionDown())
          {
            if (game.music != null) {
              // Pausing the music is wrapped so that a failure in the player does not block
              // opening the menu.
              try {
                game.music.pause();
              } catch (Exception ignored) {}
            }
            // The music is paused before pauseScene is called.
            game.pauseScene();
          }
          else if (event.isActionUp())
          {
            // With no bubble_sound loaded, the release is silent.
            if (resources.bubble_sound != null) {
              resources.bubble_sound.play();
            }
          }
    // Returning true consumes every touch on the button.
    return true;
  }
}
