/*
 * Marker interface for stores; it declares no methods.
 */
package store;

public interface Store {
}
