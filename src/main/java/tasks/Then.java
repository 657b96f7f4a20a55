/*
 * Maps a completed source task to the next task to wait on.
 */
package tasks;

public interface Then {
    Task then(Task source);
}
