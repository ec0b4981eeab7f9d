/*
 * SerializedWrapper wraps one HazardBase in a Serializable object. Java serialization of it fails
 * unless value is null or itself Serializable.
 */
package app.ui;

import java.io.Serializable;

import app.actors.HazardBase;

public final class SerializedWrapper implements Serializable {
   public final HazardBase value;

   public SerializedWrapper(HazardBase value) {
      this.value = value;
   }
}
