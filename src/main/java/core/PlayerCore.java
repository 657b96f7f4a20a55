/*
 * Holds the PlaybackState it was constructed with.
 */
package core;

public final class PlayerCore {

    public final PlaybackState state;

    public PlayerCore(PlaybackState state) {
        this.state = state;
    }
}
