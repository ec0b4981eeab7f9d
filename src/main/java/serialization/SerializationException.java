/*
 * Unchecked serialization failure; extending IllegalArgumentException lets handlers for that type
 * catch it too.
 */
package serialization;

public class SerializationException extends IllegalArgumentException {
    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
