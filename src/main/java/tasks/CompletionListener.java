/*
 * Callback that a Task invokes, passing itself, once that task is complete.
 */
package tasks;

public interface CompletionListener {
    void onComplete(Task task);
}
