package input;

import android.view.KeyEvent;

import com.google.android.gms.internal.ads.yb;

/** A key responder. */
public interface Sink {
    void handleEvent(KeyEvent event, yb callback);
}
