/*
 * Handles a key event and answers through the given callback.
 */
package input;

import android.view.KeyEvent;

import com.google.android.gms.internal.ads.KeyEventCallback;

/** A key responder. */
public interface Sink {
    void handleEvent(KeyEvent event, KeyEventCallback callback);
}
