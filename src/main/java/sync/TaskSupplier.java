/*
 * Declares one method that yields a Task, whose result may arrive later.
 */
package sync;

public interface TaskSupplier {
    tasks.Task supply();
}
