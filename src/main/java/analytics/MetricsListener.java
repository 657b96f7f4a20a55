/*
 * Mutable public counters and the pending playback error, read and written directly by callers.
 */
package analytics;

public final class MetricsListener {

    public player.PlaybackError pendingError;
    public int droppedFrames;
    public int playedFrames;
    public int loadErrorType;
}
