/*
 * Tracks running work in a map from each token's id to its token. Start and stop are synchronized,
 * so a containment check and the update that follows it cannot interleave with a call on another
 * thread.
 */
package workmanager;

import app.platform.StartToken;

import java.util.HashMap;
import java.util.Map;

/** Keeps which work runs, by its key. */
public final class WorkProcessor {

    public final Map running = new HashMap();

    /** False when the token's work already runs. */
    public synchronized boolean startWork(StartToken token, runtime.ExtraParams extras) {
        if (running.containsKey(token.id)) {
            return false;
        }
        // The token itself is stored, so a later lookup by id returns the token that started the
        // work.
        running.put(token.id, token);
        return true;
    }

    /** False when the token's work was not running. */
    public synchronized boolean stopWork(StartToken token, int reason) {
        return running.remove(token.id) != null;
    }
}
