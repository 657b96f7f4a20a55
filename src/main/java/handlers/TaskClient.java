// Stand-in for the Play services client that fetches the app's id: that service is not here.
package handlers;

import android.content.Context;

/**
 * Client whose fetch returns a task that is already finished.
 */
public final class TaskClient {

    /**
     * Keeps neither the context nor the options.
     */
    public TaskClient(Context context, options.Options options) {
    }

    /** Always fails: the service is not available. */
    public tasks.Task fetch() {
        // The task is finished before it is returned, with a null value and an
        // IllegalStateException, so a Dispatcher's then replaces it with its registry's contents.
        tasks.Task task = new tasks.Task();
        task.finish(null, new IllegalStateException("The app id service is not available"));
        return task;
    }
}
