/*
 * Wrapper around a map of text values, compared and hashed by that map.
 */
package core;

import java.util.HashMap;
import java.util.Map;

public final class TextState {

    /**
     * EMPTY equals every TextState whose map is empty, because equality looks only at the maps.
     */
    public static final TextState EMPTY = new TextState(new HashMap());

    public final Map values;

    public TextState(Map values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        // A null or non-TextState argument gives false, because instanceof is false for null.
        return other instanceof TextState && values.equals(((TextState) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
