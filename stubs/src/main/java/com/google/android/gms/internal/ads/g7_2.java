// Stub for outside code that is not here, the store configuration: holds one value.
package com.google.android.gms.internal.ads;

public final class g7_2 {

    private final int value;

    public g7_2(int value) {
        this.value = value;
    }

    public int e() {
        return value;
    }
}
