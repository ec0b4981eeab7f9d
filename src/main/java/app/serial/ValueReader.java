/*
 * Abstract reader for typed values. Subclasses decide how objects, arrays, scalars and untyped
 * values are read from a TokenReader, report their Inclusion and derive a reader for one property.
 * The static readScalar is a fallback that turns the current token into a plain Java value only
 * when the target class can hold it.
 */
package app.serial;

import app.context.ReadContext;

import app.json.TokenKind;
import app.json.TokenReader;

import app.typeinfo.Inclusion;

import app.types.PropertyRef;
import app.types.TypeRef;

public abstract class ValueReader {
   public ValueReader() {
   }

   public ValueReader(int i) {
   }

   /**
    * Token ordinals 7 to 11 map to text, int, double, TRUE and FALSE, each only if the raw class
    * is assignable from the matching boxed type. Anything else, including a null token, gives
    * null. For Object with ordinal 8 the int comes back boxed; for Long it does not match, so null
    * is returned.
    */
   public static Object readScalar(TokenReader reader, TypeRef type) {
      Class rawClass = type.rawClass;
      TokenKind token = reader.currentToken();
      if (token != null) {
         switch (token.ordinal()) {
            case 7:
               if (rawClass.isAssignableFrom(String.class)) {
                  return reader.text();
               }
               break;
            case 8:
               if (rawClass.isAssignableFrom(Integer.class)) {
                  return reader.intValue();
               }
               break;
            case 9:
               if (rawClass.isAssignableFrom(Double.class)) {
                  return reader.doubleValue();
               }
               break;
            case 10:
               if (rawClass.isAssignableFrom(Boolean.class)) {
                  return Boolean.TRUE;
               }
               break;
            case 11:
               if (rawClass.isAssignableFrom(Boolean.class)) {
                  return Boolean.FALSE;
               }
               break;
            default:
               break;
         }
      }

      return null;
   }

   public abstract Object readTypedObject(TokenReader reader, ReadContext context);

   public abstract Object readTypedArray(TokenReader reader, ReadContext context);

   public abstract Object readTypedScalar(TokenReader reader, ReadContext context);

   public abstract Object readTypedAny(TokenReader reader, ReadContext context);

   public abstract Inclusion inclusion();

   public abstract ValueReader forProperty(PropertyRef property);
}
