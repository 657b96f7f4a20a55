/*
 * Empty media info type passed to PlayerListener.
 */
package player;

public final class MediaInfo {
}
