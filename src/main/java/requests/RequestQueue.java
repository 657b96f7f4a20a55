/*
 * A list of pending requests plus a public lock object that callers can synchronize on.
 */
package requests;

import java.util.ArrayList;
import java.util.List;

public final class RequestQueue {

    public final Object lock = new Object();
    public final List pending = new ArrayList();
}
