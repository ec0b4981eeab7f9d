/*
 * Exception type forwarding a message, and optionally a cause, to ErrorBase's constructors.
 */
package app.error;

import app.exceptions.ErrorBase;

public final class AppWrappedException extends ErrorBase {

    public AppWrappedException(String message) {
        super(message);
    }

    public AppWrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
