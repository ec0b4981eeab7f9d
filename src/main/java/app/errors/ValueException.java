/*
 * Mapping error that also keeps the value that caused it, for callers to inspect.
 */
package app.errors;

import app.parsing.ParseContext;

public final class ValueException extends MappingException {
    public final Object value;

    public ValueException(ParseContext context, String msg, Object value)  {
        super(context, msg);
        this.value = value;
    }
}
