/*
 * Saves a list of class names into a Bundle so those classes can be recreated later.
 */
package saving;

import android.os.Bundle;

import app.platform.PlatformBridge;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** Registers itself with the bridge's registry and saves the names of the classes to recreate. */
public final class Recreator implements StateProvider {

    /**
     * LinkedHashSet drops duplicate names and keeps insertion order, and the saved list follows
     * that order.
     */
    public final Set classNames = new LinkedHashSet();

    public Recreator(PlatformBridge bridge) {
        // classNames is set by its initializer before this body runs, so saveState works even if
        // the bridge calls it during registration.
        bridge.registerProvider(Recreator.class.getName(), this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // The set is copied into a new list, so later changes to classNames do not alter a bundle
        // that was already saved.
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(classNames));
        return bundle;
    }
}
