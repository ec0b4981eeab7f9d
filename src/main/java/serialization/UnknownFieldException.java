/*
 * Serialization error for an unrecognized field; the index form builds its message through
 * PrefKeys.describeIndex with a fixed prefix.
 */
package serialization;

import common.PrefKeys;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(int index) {
        super(PrefKeys.describeIndex(index, "An unknown field for index "));
    }

    public UnknownFieldException(String message) {
        super(message);
    }
}
