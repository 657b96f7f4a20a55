/*
 * Wraps a value, null included, in an immutable one-element list; Channel uses it for success
 * replies.
 */
package results;

import java.util.Collections;
import java.util.List;

public final class ResultLists {

    public static List wrap(Object value) {
        return Collections.singletonList(value);
    }
}
