package app.anim;

import java.util.ArrayList;

public abstract class ListenableScale {
   public final ArrayList listeners = new ArrayList();
   public float scale = 1.0F;

   /**
    * Listeners run even when the scale is unchanged; counting down keeps indices valid if one
    * removes itself.
    */
   public final void setScale(float scale) {
      this.scale = scale;
      ArrayList list = this.listeners;

      // Listeners are notified from the last added to the first.
      for(int i = list.size() - 1; -1 < i; --i) {
         ((ScaleListener)list.get(i)).onScaleChanged();
      }

   }
}
