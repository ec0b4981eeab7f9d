/*
 * Exception type carrying only a message, passed unchanged to ErrorBase.
 */
package app.error;

import app.exceptions.ErrorBase;

public final class AppException extends ErrorBase {

    public AppException(String message) {
        super(message);
    }
}
