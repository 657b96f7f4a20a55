/*
 * Unchecked exception that carries an error code, message and details as given; the message also
 * goes to the superclass, so getMessage returns it.
 */
package app.webview;

public class ChannelError extends RuntimeException {

    public final String code;
    public final String errorMessage;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.errorMessage = message;
        this.details = details;
    }
}
