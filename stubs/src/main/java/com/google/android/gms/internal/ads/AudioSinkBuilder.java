// Stub for outside code that is not here, the audio sink builder: only the fields that the renderer setup reads and writes.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AudioSinkBuilder {

    public boolean built;
    public Object capabilities;
    public Object config;
    public Object offloadMode;
    public Object capabilitiesSource;
    public Object methodCall;

    public AudioSinkBuilder(Context context, int kind) {
    }
}
