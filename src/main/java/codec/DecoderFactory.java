/*
 * Holds a Context and an integer kind for creating decoders; both stay as given.
 */
package codec;

import android.content.Context;

public final class DecoderFactory {

    public final Context context;
    public final int kind;

    public DecoderFactory(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
