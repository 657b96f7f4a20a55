/*
 * Empty details type, held by PlaybackState and passed to PlayerListener.
 */
package player;

public final class PlayerDetails {
}
