/*
 * Key responder that keeps state across events in pressedKeys, updating it on each down and up
 * before replying.
 */
package input;

import android.view.KeyEvent;

import com.google.android.gms.internal.ads.KeyEventCallback;

import java.util.HashMap;
import java.util.Map;

/** Tracks the pressed keys, scan code to key code, and leaves every event unhandled. */
public final class SessionInfo implements Sink {

    public final Map pressedKeys = new HashMap();

    @Override
    public void handleEvent(KeyEvent event, KeyEventCallback callback) {
        long scanCode = event.getScanCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A repeated down for the same scan code, as with key repeat, just overwrites the
            // entry; both key and value are stored as boxed longs.
            pressedKeys.put(scanCode, (long) event.getKeyCode());
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Actions other than down and up leave the map unchanged.
            pressedKeys.remove(scanCode);
        }
        callback.respond(false);
    }
}
