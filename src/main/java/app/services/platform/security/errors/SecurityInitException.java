/*
 * Wraps the underlying failure when security setup cannot start at all.
 */
package app.services.platform.security.errors;

public class SecurityInitException extends Exception {

    public SecurityInitException(Throwable cause) {
        super(cause);
    }
}
