// Stub for outside code that is not here, the key-event callback: answers whether a key event was handled.
package com.google.android.gms.internal.ads;

public interface KeyEventCallback {
    void respond(boolean handled);
}
