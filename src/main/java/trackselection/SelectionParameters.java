/*
 * Empty type; each TrackInfo keeps a reference to the instance it was made with.
 */
package trackselection;

public final class SelectionParameters {
}
