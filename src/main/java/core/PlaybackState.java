/*
 * Mutable holder of the current PlayerDetails.
 */
package core;

public final class PlaybackState {

    public player.PlayerDetails details;
}
