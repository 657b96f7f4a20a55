/*
 * Groups one view's constraint data: its id, four attribute sections and its custom attributes.
 */
package constraint;

import java.util.HashMap;

public final class Entry {

    /**
     * Stays 0 until LayoutSet.fromAttributes finds an id attribute.
     */
    public int viewId;
    public final Section layout = new Section();
    public final Section motion = new Section();
    public final Section propertySet = new Section();
    public final Section transform = new Section();
    public final HashMap customAttributes = new HashMap();
}
