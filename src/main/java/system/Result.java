/*
 * Receives one outcome of a call: a value, an error with code, message and details, or
 * not-implemented.
 */
package system;

public interface Result {

    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
