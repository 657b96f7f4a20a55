/*
 * Abstract base for the frozen lists, giving access to their builder.
 */
package collect;

import java.util.AbstractList;

/** An unmodifiable List. */
public abstract class FrozenList extends AbstractList {

    public static FrozenListBuilder builder() {
        return new FrozenListBuilder();
    }
}
