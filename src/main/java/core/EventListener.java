/*
 * Marker interface for event listeners; it declares no methods.
 */
package core;

public interface EventListener {
}
