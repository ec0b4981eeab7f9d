/*
 * Holds the fixed set of class names that NativeTypeHandler's checkBaseType answers with verdict
 * 2; every other base type gets 3. The set is filled once in the constructor and shared through
 * INSTANCE.
 */
package app.serial;

import java.io.Closeable;
import java.io.Serializable;
import java.util.HashSet;

public final class SafeTypes {
   public static final SafeTypes INSTANCE = new SafeTypes();
   /**
    * Matched against Class.getName() results, so entries must be binary class names. The
    * interfaces added as plain strings are not loaded by adding them.
    */
   public final HashSet<String> safeClassNames = new HashSet<>();

   public SafeTypes() {
      this.safeClassNames.add(Object.class.getName());
      this.safeClassNames.add(Closeable.class.getName());
      this.safeClassNames.add(Serializable.class.getName());
      this.safeClassNames.add(AutoCloseable.class.getName());
      this.safeClassNames.add(Cloneable.class.getName());
      this.safeClassNames.add("java.util.logging.Handler");
      this.safeClassNames.add("javax.naming.Referenceable");
      this.safeClassNames.add("javax.sql.DataSource");
   }
}
