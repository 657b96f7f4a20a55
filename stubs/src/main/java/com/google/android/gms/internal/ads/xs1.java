// Stub for outside code that is not here, the decoder counters: played (f) and dropped (h) frames.
package com.google.android.gms.internal.ads;

public final class xs1 {

    public int f;
    public int h;
}
