/*
 * Mutable saved-state bookkeeping: providers by key, the restored bundle, two flags, and a lock
 * object for callers to synchronize on.
 */
package savedstate;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class StateRegistry {

    public final Object lock = new Object();
    public final Map providers = new HashMap();
    public boolean restored;
    public Bundle restoredState;
    public boolean canSave;
}
