/*
 * Chains two tasks: once the source completes, the step function builds a new task, and a listener
 * on that task copies its result and exception into next.
 */
package tasks;

/** Runs the step on the source's outcome and completes next with the outcome of the step's task. */
public final class Continuation implements CompletionListener {

    private final DirectExecutor executor;
    private final Then then;
    private final Task next;

    public Continuation(DirectExecutor executor, Then then, Task next, int mode) {
        this.executor = executor;
        this.then = then;
        this.next = next;
    }

    @Override
    public void onComplete(Task source) {
        // DirectExecutor runs this inline, so the step runs on whichever thread completed the
        // source.
        executor.execute(() -> {
            Task step = then.then(source);
            step.continuations.add((CompletionListener) done -> next.finish(done.result, done.exception));
            // The step may already be complete before the listener was added; adding alone would
            // then never fire it, so flush drains it now.
            step.flush();
        });
    }
}
