/*
 * ChainBand draws a band of repeating strips that scrolls as the camera moves. T compares the
 * camera's c() value with the last one seen and turns any change into a phase shift scaled by
 * damping. S draws the first count PathSegments in links, tiling each one across the width and
 * offsetting it by its own factor times the phase. count must never exceed links.size(), or get(i)
 * throws.
 */
package app.ui;

import java.util.ArrayList;

public final class ChainBand extends Actor {
   public final ScreenSize source;
   public final boolean followSource;
   public final float damping;
   public final float period;
   public final ArrayList links;
   public int count;
   public float phase;
   public float lastSource;

   public ChainBand(ScreenSize camera, int length) {
      super();
      this.links = new ArrayList();
      this.damping = 0.2F;
      this.source = camera;
      this.followSource = true;
      this.period = (float)length;
      // Seeding lastSource from the camera keeps the first T call from treating the starting
      // camera value as a movement.
      this.lastSource = camera.c();
   }

   @Override
   public void T(float dt) {
      float now = this.source.c();
      if (this.followSource) {
         float prev = this.lastSource;
         if (prev != now) {
            this.lastSource = now;
            // For example, prev 100, now 110 and damping 0.2 give phase += (100 - 110) * 0.2,
            // which is -2. A rising camera value therefore moves the phase the other way.
            this.phase = this.phase + (prev - now) * this.damping;
         }
      }

      super.T(dt);
   }

   @Override
   public void S(RenderState batch, ScreenSize camera) {
      float offset = this.phase;

      for (int i = 0; i < this.count; i++) {
         PathSegment seg = (PathSegment)this.links.get(i);
         float wrapWidth = seg.length;
         batch.k.c();
         float endX = this.period;
         // A period of 0 falls back to the camera span camera.c - camera.b as the right edge to
         // fill.
         if (endX == 0.0F) {
            endX = camera.c - camera.b;
         }

         float startX;
         // The empty loop steps back whole tile widths until the start is at or left of 0. For
         // example, 30 with a width of 100 becomes -70, so the first tile covers the left edge.
         for (startX = seg.offset * offset % wrapWidth; startX > 0.0F; startX -= wrapWidth) {
         }

         batch.e(startX, 0.0F);

         do {
            seg.shape.c(batch, camera);
            // Each step moves one unit less than the tile width, so neighbouring tiles overlap by
            // one unit. The do-while draws at least one tile even when the start is already past
            // endX.
            batch.e(wrapWidth - 1.0F, 0.0F);
            startX += wrapWidth;
         } while (startX < endX);

         // Pop the matrix pushed above
         MatrixStack state = batch.k;
         // Removing 16 floats drops the 4x4 matrix that batch.k.c() pushed for this segment. The
         // exception fires when the stack index was already 0 or below.
         int top = state.c - 16;
         if (top <= -16) {
            throw new MatrixStackUnderflowException();
         }

         state.c = top;
      }
   }
}
