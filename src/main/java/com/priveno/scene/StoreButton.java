package com.priveno.scene;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// HUD store button: opens the store over the level
public final class StoreButton extends Sprite
{

  public final GameScene game;

    public StoreButton(GameScene game, ITextureRegion tex, VertexBufferObjectManager host) {
      // The store button sits at x=80, y=555, under the pause button.
      super(80, 555, tex, host);
      this.game = game;
    }
  
  
  @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
          ResourcesManager resources = game.resourcesManager;

          if (event.isActionDown())
          {
            // y -5000 moves the HUD out of view while the store is open, without detaching it.
            game.gameHUD.setY(-5000f);

            if (game.music != null) {
              // Any exception from pausing is dropped, so the store still opens.
              try {
                game.music.pause();
              } catch (Exception ignored) {}
            }

            // Modifiers are cleared before the 0.9 press scale, so none of them overrides it.
            clearEntityModifiers();
            setScale(0.9f);
            // Stores that the store was opened, and saves the current coin total before the
            // store reads it.
            game.levelPrefUtil.edit().putBoolean("storeClicked", true).apply();

            game.playGamesPrefUtil.edit().putInt("coinsCollectedGP", game.coinsCollected).apply();

            resources.loadStoreGraphics();
            // (currentLevel - 1) / 20 groups levels in twenties: levels 1–20 give 0, and 21–40
            // give 1.
            StoreScene store = new StoreScene(game.camera, resources, game.vbom, game, game.engine, true, (game.currentLevel - 1) / 20, game.music, false, true);
            // In AndEngine, these flags keep the level drawn under the store but stop its updates
            // and touches.
            game.setChildScene(store, false, true, true);
          }
          else if (event.isActionUp())
          {
            
            // The click sound plays on release, while the store already opened on press.
            if (resources.bubble_sound != null) {
              resources.bubble_sound.play();
            }
          }
    return true;
    
  }
}
