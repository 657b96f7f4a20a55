/*
 * Delivers one event to a listener that is typed only as Object.
 */
package util;

public interface ListenerEvent {
    void apply(Object listener);
}
