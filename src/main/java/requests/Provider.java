/*
 * Supplies an object on demand.
 */
package requests;

public interface Provider {
    Object get();
}
