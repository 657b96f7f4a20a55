/*
 * Builds a fixed-size List from its arguments; elements can be set in place, but the list cannot
 * grow or shrink.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public final class ListFactory {

    public static List listOf(Object... values) {
        return Arrays.asList(values);
    }
}
