/*
 * Mapping error built from a parse context that passes the offending value to MappingException as
 * its problem reference.
 */
package app.errors;

import app.parsing.ParseContext;

public final class ValueWrapperException extends MappingException {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public ValueWrapperException(ParseContext context, String msg, Object value) {
        super(context, msg, value);
    }
}
