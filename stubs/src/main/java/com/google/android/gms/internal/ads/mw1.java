// Stub for outside code that is not here, the audio sink builder: only the fields that the renderer setup reads and writes.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class mw1 {

    public boolean a;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public mw1(Context context, int kind) {
    }
}
