/*
 * Store that holds a Context and an int value as given.
 */
package store;

import android.content.Context;

public final class ContextStore implements Store {

    public final Context context;
    public final int value;

    public ContextStore(Context context, int value) {
        this.context = context;
        this.value = value;
    }
}
