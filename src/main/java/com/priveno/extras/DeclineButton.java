package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * "No, Thank!" label for the sale popup: on release it frees the popup pages and hands the menu
 * back to the main menu scene.
 */
public final class DeclineButton extends Text {
   /**
    * Supplies resourcesManager, scene and popup.menuScene. All of them must be set before a
    * release.
    */
   public final SaleTimerCallback dialog;

   public DeclineButton(SaleTimerCallback dialog, float cx, float cy, IFont font, VertexBufferObjectManager context) {
      super(cx, cy, font, "No, Thank!", context);
      this.dialog = dialog;
   }

   @Override
   public boolean onAreaTouched(TouchEvent input, float px, float py) {
      ResourcesManager game = this.dialog.resourcesManager;
      if (input.isActionUp()) {
         // Popup textures and font pages are released before switching scenes, so nothing here may
         // draw afterwards.
         game.unLoadPopupSaleGraphics();
         // The banner comes back as the popup closes.
         game.activity.showBanner();
         this.dialog.scene.setChildScene(this.dialog.popup.menuScene, false, false, false);
      } else if (input.isActionDown()) {
         Sound sound = ResourcesManager.getInstance().bubble_sound;
         if (sound != null) {
            sound.play();
         }
      }

      return true;
   }
}
