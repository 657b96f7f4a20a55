/*
 * Runs each command at once on the calling thread, with no queue.
 */
package tasks;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
