// Stand-in for AndEngine (entity.text.exception.OutOfCharactersException): a text longer than the Text's capacity.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
    public OutOfCharactersException(final String pMessage) {
        super(pMessage);
    }
}
