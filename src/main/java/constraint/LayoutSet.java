/*
 * Builds constraint entries from a tag's attributes and keeps entries in a map.
 */
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public final class LayoutSet {

    public final Map entries = new HashMap();

    /** The entry's viewId is the tag's id reference ("@" and the resource id). */
    public static Entry fromAttributes(Context context, AttributeSet attributes, boolean override) {
        Entry entry = new Entry();
        for (int i = 0; i < attributes.getAttributeCount(); i++) {
            if ("id".equals(attributes.getAttributeName(i))) {
                // substring(1) drops the leading character, so "@123" gives 123; a value that is
                // not a number after that character throws NumberFormatException.
                entry.viewId = Integer.parseInt(attributes.getAttributeValue(i).substring(1));
            }
        }
        // Only the layout section is filled from the attributes; motion, propertySet and transform
        // stay empty.
        entry.layout.load(context, attributes);
        return entry;
    }
}
