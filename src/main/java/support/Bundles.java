/*
 * Static helper that returns the nested Bundle stored under a key.
 */
package support;

import android.os.Bundle;

public final class Bundles {

    public static Bundle getBundle(String key, Bundle bundle) {
        return bundle.getBundle(key);
    }
}
