/*
 * Creates a Store.
 */
package store;

public interface StoreFactory {
    Store create();
}
