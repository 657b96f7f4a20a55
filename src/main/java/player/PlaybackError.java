/*
 * Empty error type, held as MetricsListener's pending error.
 */
package player;

public final class PlaybackError {
}
