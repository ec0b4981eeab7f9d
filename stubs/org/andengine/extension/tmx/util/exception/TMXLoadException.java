// Stand-in for AndEngine TMX extension (TMXLoadException): a level file that cannot be read or parsed.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    private static final long serialVersionUID = 1L;

    public TMXLoadException(final String pMessage) {
        super(pMessage);
    }

    public TMXLoadException(final String pMessage, final Throwable pThrowable) {
        super(pMessage, pThrowable);
    }
}
