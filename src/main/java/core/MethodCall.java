/*
 * Holds either a method name with its arguments or an Android Context, never both, because each
 * constructor sets the other fields to null.
 */
package core;

import android.content.Context;

public final class MethodCall {

    public final Object method;
    public final Object arguments;
    public final Context context;

    public MethodCall(Object method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
        this.context = null;
    }

    /** The audio sink's offload support for the context. */
    public MethodCall(Context context) {
        this.method = null;
        this.arguments = null;
        this.context = context;
    }
}
