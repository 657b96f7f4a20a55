/*
 * Takes a Runnable to run; when it runs and on which thread are up to the implementation.
 */
package work;

public interface TaskExecutor {
    void execute(Runnable task);
}
