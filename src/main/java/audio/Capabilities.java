/*
 * Empty type passed around as audio capabilities; it carries no state.
 */
package audio;

public final class Capabilities {
}
