/*
 * Maps numeric identifiers to objects and refuses to reuse an identifier.
 */
package app.webview;

import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {

    public final Map instances = new HashMap();

    /** Keeps the instance under the identifier; an identifier already in use is refused. */
    public synchronized void add(long identifier, Object instance) {
        // The check and the put both run under the registry's lock, so of two concurrent add calls
        // with the same identifier only the first succeeds; the long is boxed to Long both here
        // and in put, so lookups match.
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Instance identifier " + identifier + " is already in use");
        }
        instances.put(identifier, instance);
    }
}
