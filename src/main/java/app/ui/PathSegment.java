/*
 * PathSegment pairs a sprite with a scroll factor, and takes its tile length once from shape.J()
 * at construction.
 */
package app.ui;

public final class PathSegment {
   public final float length;
   public final float offset;
   public final Sprite shape;

   public PathSegment(float offset, Sprite shape) {
      this.offset = offset;
      this.shape = shape;
      this.length = shape.J() * 1.0F;
   }
}
