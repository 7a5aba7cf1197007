/*
 * Thrown when a security check finds a requirement unmet, carrying a message.
 */
package app.services.platform.security.errors;

public class SecurityCheckException extends Exception {

    public SecurityCheckException(String message) {
        super(message);
    }
}
