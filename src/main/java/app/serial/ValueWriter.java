/*
 * Abstract writer for type ids. typeId builds a TypeIdRecord for a token and value and sets its
 * style from inclusion(); subclasses write the prefix and suffix around the value and derive a
 * writer for one property.
 */
package app.serial;

import app.errors.Failures;

import app.json.TokenKind;
import app.json.TokenWriter;

import app.typeid.TypeIdRecord;

import app.typeinfo.Inclusion;

import app.types.PropertyRef;

public abstract class ValueWriter {
   public abstract Inclusion inclusion();

   public final TypeIdRecord typeId(TokenKind token, Object value) {
      TypeIdRecord record = new TypeIdRecord(token, value);
      // Inclusion ordinal to style: 0 gives 3, 1 gives 2, 2 gives 1, 3 gives 5 and 4 gives 4.
      // Ordinals 0, 3 and 4 also store propertyName(). Any other ordinal goes to
      // Failures.noBranchMatched, and the method never returns normally.
      int ordinal = inclusion().ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal == 4) {
                     record.style = 4;
                     record.propertyName = this.propertyName();
                  } else {
                     Failures.noBranchMatched();
                     throw null;
                  }
               } else {
                  record.style = 5;
                  record.propertyName = this.propertyName();
               }
            } else {
               record.style = 1;
            }
         } else {
            record.style = 2;
         }
      } else {
         record.style = 3;
         record.propertyName = this.propertyName();
      }

      return record;
   }

   public abstract ValueWriter forProperty(PropertyRef property);

   public abstract String propertyName();

   public abstract TypeIdRecord writePrefix(TokenWriter writer, TypeIdRecord record);

   public abstract TypeIdRecord writeSuffix(TokenWriter writer, TypeIdRecord record);
}
