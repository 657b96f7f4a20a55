// Stub for outside code that is not here, the decoder counters: played and dropped frames.
package com.google.android.gms.internal.ads;

public final class DecoderCounters {

    public int playedFrames;
    public int droppedFrames;
}
