/*
 * Holds the Android Context that a codec factory was created with.
 */
package codec;

import android.content.Context;

public final class CodecFactory {

    public final Context context;

    public CodecFactory(Context context) {
        this.context = context;
    }
}
