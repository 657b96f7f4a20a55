/*
 * Runnable that starts work on a WorkProcessor with a saved token and extra parameters when it
 * runs.
 */
package jobs;

import app.platform.StartToken;

import workmanager.WorkProcessor;

public final class StartWorkTask implements Runnable {

    private final WorkProcessor processor;
    private final StartToken token;
    private final runtime.ExtraParams extras;

    public StartWorkTask(WorkProcessor processor, StartToken token, runtime.ExtraParams extras) {
        this.processor = processor;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this task, with the token and extras captured at
        // construction.
        processor.startWork(token, extras);
    }
}
