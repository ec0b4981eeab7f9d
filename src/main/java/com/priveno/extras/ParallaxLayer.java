/*
 * Scrolls a band of repeated images sideways in step with a camera. On each update, if
 * followSource is set, the change in the camera's centre x since the last frame is scaled by
 * damping 0.2 and subtracted into phase. Each draw then turns phase into a start x for every
 * attached entity and draws that entity's shape as a row of copies. links and count are kept in
 * step only through attachParallaxEntity, and lastSource starts at the camera centre, so the first
 * frame adds nothing.
 */
package com.priveno.extras;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

/**
 * Horizontally tiled parallax band: each entity repeats across the band and scrolls by its own
 * factor as the camera moves.
 */
public class ParallaxLayer extends Entity {
   public final Camera source;
   public final boolean followSource;
   public final float damping;
   public final float period;
   public final boolean repeat;
   public final ArrayList<ParallaxEntity> links;
   public int count;
   public float phase;
   public float lastSource;

   public ParallaxLayer(Camera camera, boolean followSource, float length, boolean repeat) {
      this.links = new ArrayList<ParallaxEntity>();
      this.damping = 0.2F;
      this.source = camera;
      this.followSource = followSource;
      this.period = length;
      this.repeat = repeat;
      this.lastSource = camera.getCenterX();
   }

   public void attachParallaxEntity(ParallaxEntity entity) {
      this.links.add(entity);
      this.count++;
   }

   @Override
   protected void onManagedUpdate(float dt) {
      float now = this.source.getCenterX();
      if (this.followSource) {
         float prev = this.lastSource;
         if (prev != now) {
            this.lastSource = now;
            // A camera moving from 400 to 450 adds (400 - 450) * 0.2 = -10 to phase, so the band
            // drifts opposite to the camera.
            this.phase = this.phase + (prev - now) * this.damping;
         }
      }

      super.onManagedUpdate(dt);
   }

   @Override
   protected void onManagedDraw(GLState batch, Camera camera) {
      float offset = this.phase;

      for (int i = 0; i < this.count; i++) {
         ParallaxEntity seg = this.links.get(i);
         float wrapWidth = seg.length;
         batch.pushModelViewGLMatrix();
         float endX = this.period;
         if (endX == 0.0F) {
            endX = camera.getWidth();
         }

         float startX;
         // The entity's factor scales phase, Java's % keeps the sign, and the loop pulls any
         // positive start back by whole widths: phase 250, factor 1 and width 100 give 50, then
         // -50.
         for (startX = seg.offset * offset % wrapWidth; startX > 0.0F; startX -= wrapWidth) {
         }

         batch.translateModelViewGLMatrixf(startX, 0.0F, 0.0F);

         // At least one copy is always drawn. Copies advance by width - 1, so neighbours overlap
         // by one unit, while startX counts whole widths against endX, which falls back to the
         // camera width when period is 0.
         do {
            seg.shape.onDraw(batch, camera);
            batch.translateModelViewGLMatrixf(wrapWidth - 1.0F, 0.0F, 0.0F);
            startX += wrapWidth;
         } while (this.repeat && startX < endX);

         // Pop the matrix pushed above
         batch.popModelViewGLMatrix();
      }
   }

   public static class ParallaxEntity {
      public final float length;
      public final float offset;
      public final IEntity shape;
      public final boolean repeat;
      public final int count;

      public ParallaxEntity(float offset, IEntity shape, boolean repeat, int count) {
         this.offset = offset;
         this.shape = shape;
         this.repeat = repeat;
         this.count = count;
         this.length = shape.getWidth() * 1.0F;
      }
   }
}
