/*
 * Launches something by name, using an Android Context.
 */
package launch;

import android.content.Context;

public interface LaunchTarget {
    void launch(Context context, String name);
}
