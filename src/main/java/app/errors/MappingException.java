/*
 * Mapping error whose four constructor forms all forward to ProcessingException: a closeable
 * source with or without a root cause, a parse context with a problem reference, and a message
 * with a source location and cause.
 */
package app.errors;

import app.core.ProcessingException;
import app.parsing.ParseContext;
import app.parsing.SourceLocation;
import app.util.ClassUtils;

import java.io.Closeable;
import java.lang.annotation.Annotation;

public class MappingException extends ProcessingException {

    public MappingException(Closeable src, String msg) {
      super(src, msg);
   }

    public MappingException(Closeable src, String msg, Throwable root) {
      super(src, msg, root);
   }

    public MappingException(ParseContext ctxt, String msg, Object problemRef) {
      super(ctxt, msg);
      Annotation[] annotations = ClassUtils.EMPTY_ANNOTATIONS;
   }

    public MappingException(String msg, SourceLocation loc, Throwable rootCause) {
      super(msg, loc, rootCause);
   }
}
