// Stub for the ads library's store configuration: holds one value.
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
