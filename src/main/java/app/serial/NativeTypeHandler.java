package app.serial;

import app.json.TypeValidator;

import app.types.TypeRef;

/**
 * Verdicts are plain ints: 2 for a listed base type, 3 otherwise.
 */
public final class NativeTypeHandler extends TypeValidator {
   // Base types listed in SafeTypes get verdict 2, all others 3.
   @Override
   public final int checkBaseType(TypeRef type) {
      return SafeTypes.INSTANCE.safeClassNames.contains(type.rawClass.getName()) ? 2 : 3;
   }

   /**
    * Any type not checked by base type falls back to verdict 3.
    */
   @Override
   public final int defaultVerdict() {
      return 3;
   }
}
