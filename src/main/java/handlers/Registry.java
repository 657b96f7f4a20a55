/*
 * Builds one of three kinds of shared contents, chosen by an integer kind, and leaves the result
 * in the public contents field for callers to read. Kind 0 reads a persistent identifier from
 * private shared preferences and creates one on first use, kind 1 starts a responder array, and
 * any other kind starts an empty thread-safe queue.
 */
package handlers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Kind 0 holds this app's identifier, kind 1 the keyboard responders (a SessionInfo first), and
 * any other kind the settings queue of ConfigEntry.
 */
public final class Registry {

    public static Registry instance;
    public Object contents;

    public Registry(Context context, int kind) {
        switch (kind) {
            case 0:
                // MODE_PRIVATE makes the preferences file readable only by this app.
                SharedPreferences preferences = context.getSharedPreferences("handlers.Registry", Context.MODE_PRIVATE);
                String id = preferences.getString("id", null);
                // Only the first construction generates an id; later ones read back the stored
                // value, so the id stays the same.
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    // commit writes synchronously, so the id is stored before contents is set.
                    preferences.edit().putString("id", id).commit();
                }
                contents = id;
                return;
            case 1:
                // The array holds one SessionInfo, which records pressed keys and answers every
                // event as unhandled.
                contents = new input.Sink[]{new input.SessionInfo()};
                return;
            default:
                // ConcurrentLinkedQueue lets several threads add and poll without extra locking.
                contents = new ConcurrentLinkedQueue();
                return;
        }
    }
}
