// Stub for outside code that is not here, the store configuration: holds one value.
package com.google.android.gms.internal.ads;

public final class StoreConfig {

    private final int value;

    public StoreConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
