/*
 * Mapping error for an unrecognized property name that carries the collection of known property
 * names. getMessageSuffix builds a bracketed list of those names once and caches it in a transient
 * field, so a deserialized copy rebuilds the list on first use. A null collection means no suffix:
 * the method returns null and checks again on every call.
 */
package app.errors;

import app.parsing.ParseContext;
import app.parsing.SourceLocation;

import java.util.Collection;
import java.util.Iterator;

public final class UnknownPropertyException extends MappingException {
   public static final int FLAG_NONE;
   public static final int DEFAULT_FLAGS = 0;
   public final Collection knownProperties;
   public transient String cachedMessage;

   static {
      FLAG_NONE = 0;
   }

   public UnknownPropertyException(ParseContext ctxt, String msg, SourceLocation location, Collection knownProperties) {
      super(msg, location, null);
      // The context is stored after the super call because this constructor goes through the
      // message-and-location form, which takes no context.
      this.source = ctxt;
      this.knownProperties = knownProperties;
   }

   @Override
   public final String getMessageSuffix() {
      if (this.cachedMessage == null) {
         Collection knownProperties = this.knownProperties;
         if (knownProperties != null) {
            StringBuilder sb = new StringBuilder(100);
            // A single name gets its own wording with no count, so a collection holding "id" gives
            // ( one known property: "id"]) with that exact closing text.
            if (knownProperties.size() == 1) {
               sb.append(" (one known property: \"");
               sb.append(String.valueOf(knownProperties.iterator().next()));
               sb.append('"');
            } else {
               // For example, names a and b give (2 known properties: "a", "b"]). An empty
               // collection also lands here and gives (0 known properties: ]).
               sb.append(" (").append(knownProperties.size());
               sb.append(" known properties: ");
               Iterator it = knownProperties.iterator();

               while(it.hasNext()) {
                  sb.append('"');
                  sb.append(String.valueOf(it.next()));
                  sb.append('"');
                  // The length check runs after each name is appended, so the last name can push
                  // the text past 1000 characters before the truncation marker is added and the
                  // loop stops.
                  if (sb.length() > 1000) {
                     sb.append(" [truncated]");
                     break;
                  }

                  if (it.hasNext()) {
                     sb.append(", ");
                  }
               }
            }

            sb.append("])");
            this.cachedMessage = sb.toString();
         }
      }

      return this.cachedMessage;
   }
}
