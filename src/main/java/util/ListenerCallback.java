/*
 * Applies one action to a listener that is passed as a plain Object.
 */
package util;

public interface ListenerCallback {
    void apply(Object listener);
}
