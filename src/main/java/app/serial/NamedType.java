/*
 * Immutable key that pairs a class with an optional name for use in hash-based collections.
 * Equality needs the same Class object and equal names, and the hash is fixed at construction.
 * Empty names are stored as null, so hasName and toString treat them as absent.
 */
package app.serial;

import java.io.Serializable;
import java.util.Objects;

public final class NamedType implements Serializable {
   public final Class type;
   public final int hash;
   public final String name;

   public NamedType(Class type, String name) {
      this.type = type;
      // The hash combines the class name with the name as passed, before an empty name is turned
      // into null.
      this.hash = type.getName().hashCode() + (name == null ? 0 : name.hashCode());
      if (name == null || name.isEmpty()) {
         name = null;
      }

      this.name = name;
   }

   public final boolean hasName() {
      return this.name != null;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other == null) {
         return false;
      } else if (other.getClass() != NamedType.class) {
         return false;
      } else {
         NamedType that = (NamedType)other;
         return this.type == that.type && Objects.equals(this.name, that.name);
      }
   }

   @Override
   public final int hashCode() {
      return this.hash;
   }

   @Override
   public final String toString() {
      // String.class with name id gives [NamedType, class java.lang.String, name: 'id']; a null
      // name prints as null, without quotes.
      StringBuilder builder = (new StringBuilder("[NamedType, class ")).append(this.type.getName()).append(", name: ");
      String quotedName;
      if (this.name == null) {
         quotedName = "null";
      } else {
         StringBuilder quoted = new StringBuilder("'");
         quoted.append(this.name);
         quoted.append("'");
         quotedName = quoted.toString();
      }

      builder.append(quotedName);
      builder.append("]");
      return builder.toString();
   }
}
