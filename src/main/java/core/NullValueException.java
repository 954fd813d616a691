package core;

/**
 * Extends NullPointerException, so existing catch blocks for that type also catch this.
 */
public final class NullValueException extends NullPointerException {
    public NullValueException(String message) {
        super(message);
    }
}
