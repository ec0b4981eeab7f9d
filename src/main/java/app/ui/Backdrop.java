/*
 * Backdrop is a large sprite whose position and size depend on which kind of scene builds it. Each
 * constructor passes fixed numbers to the Sprite constructor and records a variant code: 3 for a
 * gameplay scene, 0 for a level scene, 4 for a progress scene, or a value the caller supplies.
 * Drawing does the same thing for every variant.
 */
package app.ui;

import app.game2.GameplayScene;
import app.game2.ProgressScene;

public final class Backdrop extends Sprite {
   public final int variant;
   public final GameScene owner;

   public Backdrop(GameScene owner, Texture texture, ProgressHost host, int variant) {
      // The first two numbers are half of the next two: 4800 is half of 9600 and 352 is half of
      // 704. The 9600 width is eight times the 1200 width used for a gameplay scene.
      super(4800.0F, 352.0F, 9600.0F, 704.0F, texture, host, 0);
      this.variant = variant;
      this.owner = owner;
   }

   public Backdrop(GameplayScene owner, Texture texture, ProgressHost host) {
      super(600.0F, 352.0F, 1200.0F, 704.0F, texture, host, 0);
      this.variant = 3;
      this.owner = owner;
   }

   public Backdrop(LevelScene owner, Texture texture, ProgressHost host) {
      // Unlike the other constructors, this one passes a y value of 0 rather than 352, half the
      // 704 height.
      super(4800.0F, 0.0F, 9600.0F, 704.0F, texture, host, 0);
      this.variant = 0;
      this.owner = owner;
   }

   public Backdrop(ProgressScene owner, Texture texture, ProgressHost host) {
      super(600.0F, 352.0F, texture, host);
      this.variant = 4;
      this.owner = owner;
   }

   @Override
   public void W(RenderState batch, ScreenSize camera) {
      switch (this.variant) {
         case 0:
            super.W(batch, camera);
            batch.a();
            break;
         case 1:
            super.W(batch, camera);
            batch.a();
            break;
         case 2:
            super.W(batch, camera);
            batch.a();
            break;
         case 3:
            super.W(batch, camera);
            batch.a();
            break;
         case 4:
            super.W(batch, camera);
            batch.a();
            break;
         default:
            super.W(batch, camera);
            batch.a();
      }
   }
}
