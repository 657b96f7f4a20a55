/*
 * Empty event type with no fields.
 */
package codec;

public final class LoadEvent {
}
