/*
 * Stores a value or an exception, then drains queued listeners in insertion order, removing each
 * before it runs so that it fires only once.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/** A result that arrives once; its continuations run when it is complete. */
public final class Task {

    public final List continuations = new ArrayList();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void finish(Object result, Exception exception) {
        synchronized (this) {
            this.result = result;
            this.exception = exception;
            this.complete = true;
        }
        // The drain runs outside the lock, so the listeners it calls do not hold this task's
        // monitor.
        flush();
    }

    public void flush() {
        // The list is re-checked on every pass, so listeners added during a callback also run; on
        // an incomplete task nothing runs.
        while (complete && !continuations.isEmpty()) {
            ((CompletionListener) continuations.remove(0)).onComplete(this);
        }
    }
}
