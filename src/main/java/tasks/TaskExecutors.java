/*
 * Holds one shared DirectExecutor so callers need not create their own.
 */
package tasks;

public final class TaskExecutors {

    public static final DirectExecutor DIRECT = new DirectExecutor();
}
